/*
 * RecyclerView scroll listener for the wine club presentation. It hides the next button once the
 * last item is fully visible. It also records one impression per fully visible position, using the
 * activity's trackedPositions set to avoid repeats.
 */
package app.ui.actions2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.activities.WineClubPresentationActivity;

public class WineClubScrollListener extends RecyclerView.OnScrollListener {
    public final WineClubPresentationActivity activity;
    public final LinearLayoutManager layoutManager;

    public WineClubScrollListener(WineClubPresentationActivity activity, LinearLayoutManager layoutManager) {
        super();
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int current = layoutManager.findLastVisibleItemPosition();
        // Only the final adapter position, and only when fully visible, hides the button; nothing
        // here shows it again.
        if (current == activity.adapter.getItemCount() - 1 && activity.isItemFullyVisible(current)) {
            activity.binding.nextButton.setVisibility(View.GONE);
        }
        WineClubPresentationActivity activity = this.activity;
        // These positions come from the recycler's own layout manager, which is read here rather
        // than taken from the field.
        int first = ((LinearLayoutManager) activity.binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int last = ((LinearLayoutManager) activity.binding.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // Track each visible position once.
        if (first >= 0 && !activity.trackedPositions.contains(last)) {
            while (first <= last) {
                // A position that is only partly visible stays untracked, so a later scroll can
                // still record it.
                if (!activity.trackedPositions.contains(first) && activity.isItemFullyVisible(first)) {
                    activity.trackItemImpression(first);
                    activity.trackedPositions.add(first);
                }
                first++;
            }
        }
    }
}
