/*
 * Forwards like toggles to RequestExecutor, handing it a LikeRequestCallback that captures the
 * adapter, button, holder and new checked state; FeedAdapter.createViewHolder attaches one of
 * these to each row's like toggle.
 */
package activityfeed;

import android.widget.CompoundButton;

import app.content.RequestExecutor;

public final class LikeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final FeedAdapter adapter;
    public final FeedAdapter.FeedViewHolder holder;

    public LikeToggleListener(FeedAdapter adapter, FeedAdapter.FeedViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only react to changes made by the user, not to programmatic setChecked calls
        if (compoundButton.isPressed()) {
            RequestExecutor.execute(this.adapter.activity,
                    new LikeRequestCallback(this.adapter, compoundButton, this.holder, isChecked));
        }
    }
}
