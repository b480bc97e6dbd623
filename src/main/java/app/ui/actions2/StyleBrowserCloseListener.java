/*
 * Closes the style browser from a menu item: it sets RESULT_OK as the result, finishes the
 * activity, also calls the transition-aware finish, and returns true so the click counts as
 * handled.
 */
package app.ui.actions2;

import android.app.Activity;
import android.view.MenuItem;

import com.soltator.elbevik.activities.StyleBrowserActivity;

public final class StyleBrowserCloseListener implements MenuItem.OnMenuItemClickListener {

    public final StyleBrowserActivity activity;

    public StyleBrowserCloseListener(StyleBrowserActivity activity) {

        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        activity.supportFinishAfterTransition();

        return true;
    }
}
