/*
 * Closes the taste profile questionnaire when its menu item is clicked, finishing after any shared
 * element transition, and returns true to mark the click handled, without setting a result.
 */
package app.ui.actions2;

import android.view.MenuItem;

import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;

public final class TasteProfileCloseListener implements MenuItem.OnMenuItemClickListener {

    public final TasteProfileQuestionnaireActivity activity;

    public TasteProfileCloseListener(TasteProfileQuestionnaireActivity activity) {

        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {

        activity.supportFinishAfterTransition();

        return true;
    }
}
