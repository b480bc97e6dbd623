/*
 * Forwards a ClickCallback click to the edit-selection activity's handleClick, the same call
 * ClickDispatcher makes for selector 0.
 */
package app.ui.actions2;

import android.view.View;

import com.soltator.elbevik.activities.EditYourSelectionActivity;

import app.callbacks.ClickCallback;

public final class EditYourSelectionClickListener implements ClickCallback {
    public final EditYourSelectionActivity activity;

    @Override
    public final void onClick(View view) {
        EditYourSelectionActivity editYourSelectionActivity = this.activity;
        int i = EditYourSelectionActivity.DEFAULT_ID;
        editYourSelectionActivity.handleClick();
    }

    public EditYourSelectionClickListener(EditYourSelectionActivity editYourSelectionActivity) {
        this.activity = editYourSelectionActivity;
    }
}
