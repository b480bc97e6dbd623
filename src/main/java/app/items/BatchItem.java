package app.items;

import app.dispatch2.ItemLoadCallback;

// One row of a batch list: a tap runs its work, which reports to the callback.
public abstract class BatchItem {
    public abstract void execute(ItemLoadCallback callback);
}
