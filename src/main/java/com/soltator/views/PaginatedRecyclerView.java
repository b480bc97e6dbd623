/*
 * Installs its own LinearLayoutManager and a scroll listener. On downward scrolls, the listener
 * calls the single load-more listener once the last visible position is within three of the item
 * count. Adding a listener replaces the previous one, and only disableOnScrollListener and
 * enableOnScrollListener change the flag.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Asks for the next page when the list is scrolled near its end; the caller turns the listener
// off while a page loads.
public class PaginatedRecyclerView extends RecyclerView {
    private static final int THRESHOLD = 3;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean scrollListenerEnabled = true;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public PaginatedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scroll check below casts the layout manager to LinearLayoutManager.
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
                // With 20 items, a last visible position of 17 or more triggers a load; dy > 0
                // keeps upward scrolls from loading.
                if (scrollListenerEnabled && onLoadMoreListener != null && dy > 0 && manager != null
                        && manager.findLastVisibleItemPosition() >= manager.getItemCount() - THRESHOLD) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void addOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void disableOnScrollListener() {
        scrollListenerEnabled = false;
    }

    public void enableOnScrollListener() {
        scrollListenerEnabled = true;
    }
}
