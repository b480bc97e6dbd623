/*
 * Handles a menu item tap on the region browser by reporting RESULT_OK to the caller, then
 * finishing the activity. It consumes the click by returning true.
 */
package app.ui.actions2;

import android.app.Activity;
import android.view.MenuItem;

import com.soltator.elbevik.activities.RegionBrowserActivity;

public final class RegionBrowserMenuListener implements MenuItem.OnMenuItemClickListener {

    public final RegionBrowserActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        RegionBrowserActivity activity_ = this.activity;
        activity_.setResult(Activity.RESULT_OK);
        activity_.finish();
        activity_.supportFinishAfterTransition();
        return true;
    }

    public RegionBrowserMenuListener(RegionBrowserActivity activity) {
        this.activity = activity;
    }
}
