/*
 * A touch listener set on the top stories list.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import activityfeed.TopStoriesAdapter;

// While a finger is on the horizontal stories list, the feed around it does not take the gesture
public class TopStoriesTouchListener implements View.OnTouchListener {
    public final TopStoriesAdapter adapter;
    public final TopStoriesAdapter.TopStoriesViewHolder holder;
    public final int index;

    public TopStoriesTouchListener(TopStoriesAdapter adapter, TopStoriesAdapter.TopStoriesViewHolder holder, int index) {
        this.adapter = adapter;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Down, move and any other action except up or cancel stop the parent from intercepting;
        // up or cancel hands the gesture back to it.
        boolean held = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        if (view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(held);
        }
        // Returning false leaves the event to the list's own handling, so its scrolling and clicks
        // still work.
        return false;
    }
}
