/*
 * Maps a dialog's dismissal to closing the activity that owns it: type 0 sends a
 * FetchVintageInfoActivity back through onBackPressed, and any other type finishes a
 * DeleteAccountActivity.
 */
package app.ui.actions2;

import android.content.DialogInterface;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.activities.FetchVintageInfoActivity;
import com.soltator.settings.DeleteAccountActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final Object target;

    /**
     * The activity must be the subclass that the type expects; a mismatch only fails, as a
     * ClassCastException, when the dialog is dismissed.
     */
    public DialogDismissListener(BaseActivity baseActivity, int i) {
        this.type = i;
        this.target = baseActivity;
    }

    @Override
    public final void onDismiss(android.content.DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                FetchVintageInfoActivity fetchVintageInfoActivity = (FetchVintageInfoActivity) this.target;
                int i = FetchVintageInfoActivity.DEFAULT_ID;
                fetchVintageInfoActivity.onBackPressed();
                return;
            default:
                DeleteAccountActivity deleteAccountActivity = (DeleteAccountActivity) this.target;
                int i2 = DeleteAccountActivity.DEFAULT_ID;
                deleteAccountActivity.finish();
                return;
        }
    }
}
