/*
 * A countdown that, when it ends, switches the scanning fragment's view flipper to a chosen child
 * and then shows the upload state of the current label scan. Ticks do nothing.
 */
package app.listeners2;

import android.os.CountDownTimer;

import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.ScanningFragment;

public class ScanCountDownTimer extends CountDownTimer {
    public final ScanningFragment scanningFragment;
    public final int targetChild;

    public ScanCountDownTimer(ScanningFragment scanningFragment, long millisInFuture, long countDownInterval, int targetChild) {
        super(millisInFuture, countDownInterval);
        this.scanningFragment = scanningFragment;
        this.targetChild = targetChild;
    }

    @Override
    public void onFinish() {
        // The flipper changes first, and only then is the upload indicator shown.
        this.scanningFragment.viewFlipper.setDisplayedChild(this.targetChild);
        UserVintage userVintage = this.scanningFragment.userVintage;
        LabelScan labelScan = userVintage != null ? userVintage.getLabelScan() : null;
        // A missing vintage, a missing label scan or any status other than Completed counts as
        // pending.
        if (labelScan == null || UploadStatus.Completed != labelScan.getUpload_status()) {
            this.scanningFragment.showUploadPending(true);
        } else {
            this.scanningFragment.showUploadCompleted(true);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
