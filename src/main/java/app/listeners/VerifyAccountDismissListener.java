/*
 * Closes the dialog when any of its buttons is pressed; the button index passed in does not change
 * the outcome.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.VerifyAccountActivity;

public class VerifyAccountDismissListener implements DialogInterface.OnClickListener {
    public VerifyAccountDismissListener(VerifyAccountActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
