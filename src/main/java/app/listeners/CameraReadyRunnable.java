package app.listeners;

import android.view.View;

import com.soltator.activities.CaptureCameraActivityForRetake;

// The preview is ready: the dummy view that covered it fades out
public class CameraReadyRunnable implements Runnable {
    public final CaptureCameraActivityForRetake activity;

    public CameraReadyRunnable(CaptureCameraActivityForRetake activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View dummy = activity.dummyView;
        dummy.animate().alpha(0f).withEndAction(() -> dummy.setVisibility(View.GONE));
    }
}
