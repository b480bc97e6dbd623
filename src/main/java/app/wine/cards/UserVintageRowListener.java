/*
 * Handles taps on a user vintage's rows. Kind 0 opens the personal-note dialog, filled from the
 * user vintage. Any other kind starts ScannedAtActivity for that user vintage.
 */
package app.wine.cards;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ScannedAtActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragmentSupport;

// A tap on the card's personal note (kind 0) edits it; on its place (kind 1) opens where it was scanned
public class UserVintageRowListener implements View.OnClickListener {

    public final VintageDetailController controller;
    public final UserVintage userVintage;
    public final int kind;

    public UserVintageRowListener(VintageDetailController controller, UserVintage userVintage, int kind) {
        this.controller = controller;
        this.userVintage = userVintage;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            // The dialog gets the vintage, local and label ids and the current note, and is shown
            // under the tag personal_note in the activity's fragment manager.
            AddEditPersonalNoteDialogFragmentSupport.newInstance(userVintage.getVintage_id(), userVintage.getLocal_id(),
                    userVintage.getLocal_label_id(), userVintage.getPersonal_note())
                    .show(controller.activity.getSupportFragmentManager(), "personal_note");
        } else {
            // Only the local user-vintage id is passed. The result comes back to host's
            // onActivityResult with request code 2013, and host is the same activity as
            // controller.activity.
            Intent intent = new Intent(v.getContext(), ScannedAtActivity.class);
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
            controller.host.startActivityForResult(intent, 2013);
        }
    }
}
