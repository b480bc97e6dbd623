/*
 * Reports the range of visible rows to an ExploreResultsAdapter each time the list stops
 * scrolling.
 */
package app.elbevik;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

public class ScrollPositionListener extends RecyclerView.OnScrollListener {

    public final ExploreResultsAdapter owner;

    public ScrollPositionListener(ExploreResultsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Report the visible range once scrolling has stopped.
        if (recyclerView.getAdapter() != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                // Other layout managers are skipped, while GridLayoutManager passes because it
                // extends LinearLayoutManager.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // Either position can be RecyclerView.NO_POSITION (-1) when no item is
                    // visible.
                    this.owner.onVisibleRangeChanged(firstVisiblePosition, lastVisiblePosition);
                }
            } catch (Exception e) {
                // Any failure while reporting is logged and swallowed, so the scroll callback
                // never throws.
                CoreApplication.crashReporter.logException(e);
            }
        }
    }
}
