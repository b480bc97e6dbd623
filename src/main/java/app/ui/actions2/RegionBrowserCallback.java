/*
 * Callback that receives the region browser activity once browsing completes.
 */
package app.ui.actions2;

import com.soltator.elbevik.activities.RegionBrowserActivity;

public interface RegionBrowserCallback {

    void onRegionBrowsed(RegionBrowserActivity activity);
}
