/*
 * Closes the dialog whose button was pressed; the constructor ignores its ChangeEmailActivity
 * argument.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.ChangeEmailActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(ChangeEmailActivity changeEmailActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
