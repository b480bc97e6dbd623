package app.dispatch2;

import app.batches.BatchAdapter;
import app.items.BatchItem;

// Where a batch row's work reports: the list and the row it ran for.
public final class ItemLoadCallback {
    public final BatchAdapter adapter;
    public final BatchItem item;

    public ItemLoadCallback(BatchAdapter adapter, BatchItem item) {
        this.adapter = adapter;
        this.item = item;
    }
}
