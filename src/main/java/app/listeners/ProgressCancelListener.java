/*
 * Cancelling the retake camera screen's progress dialog finishes that screen through
 * supportFinishAfterTransition, so its exit transition plays.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.CaptureCameraActivityForRetake;

public class ProgressCancelListener implements DialogInterface.OnCancelListener {
    public final CaptureCameraActivityForRetake activity;
    public final int index;

    public ProgressCancelListener(CaptureCameraActivityForRetake activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.supportFinishAfterTransition();
    }
}
