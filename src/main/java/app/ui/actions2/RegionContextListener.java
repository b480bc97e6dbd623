/*
 * Context-availability listener that forwards each onContextAvailable call to the owning
 * RegionBrowserBaseActivity's inject() and ignores the context argument. The activity's flag turns
 * repeat calls into no-ops.
 */
package app.ui.actions2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class RegionContextListener implements OnContextAvailableListener {
    public final RegionBrowserBaseActivity regionBrowser;

    public RegionContextListener(RegionBrowserBaseActivity activity) {
        this.regionBrowser = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        regionBrowser.inject();
    }
}
