/*
 * Menu-item listener that closes the grape browser with result code -1 (Activity.RESULT_OK), then
 * requests the transition-aware finish.
 */
package app.ui.actions2;

import android.view.MenuItem;

import com.soltator.elbevik.activities.GrapeBrowserActivity;

public final class GrapeBrowserMenuListener implements MenuItem.OnMenuItemClickListener {
    public final GrapeBrowserActivity activity;

    public GrapeBrowserMenuListener(GrapeBrowserActivity GrapeBrowserActivity) {
        this.activity = GrapeBrowserActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        GrapeBrowserActivity activity = this.activity;
        activity.setResult(-1);
        activity.finish();
        activity.supportFinishAfterTransition();
        // Returning true marks the click as consumed, so no other handler processes it.
        return true;
    }
}
