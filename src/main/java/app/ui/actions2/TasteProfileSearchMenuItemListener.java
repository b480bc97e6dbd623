/*
 * Closes the taste profile search screen from a menu item and reports an OK result.
 */
package app.ui.actions2;

import android.view.MenuItem;

import com.soltator.elbevik.activities.TasteProfileSearchBaseActivity;

public final class TasteProfileSearchMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final TasteProfileSearchBaseActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        TasteProfileSearchBaseActivity tasteProfileSearchBaseActivity = this.activity;
        int i = TasteProfileSearchBaseActivity.DEFAULT_TYPE_ID;
        // -1 is Activity.RESULT_OK, set before finishing so the caller receives it.
        tasteProfileSearchBaseActivity.setResult(-1);
        tasteProfileSearchBaseActivity.finish();
        tasteProfileSearchBaseActivity.supportFinishAfterTransition();
        // Returning true marks the menu click as consumed, so no further handling runs.
        return true;
    }

    public TasteProfileSearchMenuItemListener(TasteProfileSearchBaseActivity tasteProfileSearchBaseActivity) {
        this.activity = tasteProfileSearchBaseActivity;
    }
}
