package listeners;

import android.graphics.Bitmap;

import com.soltator.activities.ScanningWineListImageActivity;

// Shows the prepared scan and goes on to the scanning preview
public final class ImageLoadCallback {
    public final ScanningWineListImageActivity activity;

    public ImageLoadCallback(ScanningWineListImageActivity activity) {
        this.activity = activity;
    }

    public void onLoaded(Bitmap bitmap) {
        activity.scanningFrameImage.setImageBitmap(bitmap);
        activity.showScanningPreview();
    }
}
