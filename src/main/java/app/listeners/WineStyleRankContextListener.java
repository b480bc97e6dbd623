/*
 * Calls inject on a BaseWineStyleRankActivity when its context becomes available; the Context
 * argument is not passed on.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class WineStyleRankContextListener implements OnContextAvailableListener {
    public final BaseWineStyleRankActivity target;

    public WineStyleRankContextListener(BaseWineStyleRankActivity target) {
        this.target = target;
    }

    @Override
    public void onContextAvailable(Context context) {
        target.inject();
    }
}
