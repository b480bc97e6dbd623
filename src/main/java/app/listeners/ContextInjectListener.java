/*
 * Triggers injection of the winery review activity as soon as its context becomes available; the
 * Context argument itself is not read.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ContextInjectListener implements OnContextAvailableListener {

    public final AllWineryReviewBaseActivity target;

    public ContextInjectListener(AllWineryReviewBaseActivity target) {
        this.target = target;
    }

    @Override
    public void onContextAvailable(Context context) {
        target.inject();
    }
}
