/*
 * Keeps batch items in a public mutable list that starts empty.
 */
package app.batches;

import java.util.ArrayList;
import java.util.List;

import app.items.BatchItem;

public class BatchAdapter {
    public final List<BatchItem> items = new ArrayList<>();
}
