/*
 * Treats cancelling the dialog as pressing back on FetchVintageInfoActivity, the same action
 * DialogDismissListener takes for type 0 on dismiss.
 */
package app.ui.actions2;

import android.content.DialogInterface;

import com.soltator.elbevik.activities.FetchVintageInfoActivity;

public final class FetchVintageInfoCancelListener implements DialogInterface.OnCancelListener {
    public final FetchVintageInfoActivity activity;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        FetchVintageInfoActivity fetchVintageInfoActivity = this.activity;
        int i = FetchVintageInfoActivity.DEFAULT_ID;
        fetchVintageInfoActivity.onBackPressed();
    }

    public FetchVintageInfoCancelListener(FetchVintageInfoActivity fetchVintageInfoActivity) {
        this.activity = fetchVintageInfoActivity;
    }
}
