/*
 * Scroll listener that records when the last item of a list comes into view. It clears that mark
 * once scrolling goes idle, but only with AppFlags enabled.
 */
package app.listeners2;

import android.widget.AbsListView;

import app.config.AppFlags;

import com.soltator.fragments.TopListsFragment;

public class TopListsScrollListener implements AbsListView.OnScrollListener {
    public boolean scrolledToEnd;

    public TopListsScrollListener(TopListsFragment topListsFragment) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first item 10 with 5 visible out of 15 total gives 15 >= 15, so the end
        // counts as reached.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            scrolledToEnd = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (!AppFlags.isEnabled()) {
            return;
        }
        if (scrolledToEnd && scrollState == SCROLL_STATE_IDLE) {
            scrolledToEnd = false;
        }
    }

}
