/*
 * A scroll listener that, on downward scrolls with a LinearLayoutManager, calls loadNextPage with
 * the subclass's nextIndex once the last visible item is within five of the end. loading blocks
 * further requests until a subclass clears it, and endReached stops paging.
 */
package com.soltator.views;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Asks its callbacks for the next page once the list nears its end; one page at a time.
public abstract class PagingScrollHelper extends RecyclerView.OnScrollListener {
    public interface Callbacks {
        void loadNextPage(long index);
    }

    protected final Callbacks callbacks;
    protected boolean loading;
    protected boolean endReached;

    protected PagingScrollHelper(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    protected abstract long nextIndex();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (loading || endReached || dy <= 0 || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        // With 30 items, a last visible position of 25 or higher triggers the request.
        if (((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 5) {
            loading = true;
            callbacks.loadNextPage(nextIndex());
        }
    }
}
