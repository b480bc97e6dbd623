/*
 * Calls inject on an InjectableRankActivity when its context becomes available; the Context
 * argument is not passed on.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class RankContextListener implements OnContextAvailableListener {
    public final InjectableRankActivity target;

    public RankContextListener(InjectableRankActivity target) {
        this.target = target;
    }

    @Override
    public void onContextAvailable(Context context) {
        target.inject();
    }
}
