package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Asks for the next page when the list is scrolled near its end. A load turns the listener off
// until new items arrive.
public class PaginatedRecyclerView extends RecyclerView {
    private static final int THRESHOLD = 3;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean scrollListenerEnabled = true;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public PaginatedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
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

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    scrollListenerEnabled = true;
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    scrollListenerEnabled = true;
                }
            });
        }
    }
}
