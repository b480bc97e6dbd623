/*
 * Calls inject on a BaseFollowersActivity when its context becomes available; the Context argument
 * is not passed on.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class FollowersContextListener implements OnContextAvailableListener {
    public final BaseFollowersActivity target;

    public FollowersContextListener(BaseFollowersActivity target) {
        this.target = target;
    }

    @Override
    public void onContextAvailable(Context context) {
        target.inject();
    }
}
