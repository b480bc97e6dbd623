/*
 * Opens the system picker for any image, copies the chosen one into the cache folder, and passes
 * the copy to the wine-list scanning screen along with this intent's extras. Subclasses change
 * only where onPicture sends the copy. The activity finishes after any result, whether an image
 * was picked or not.
 */
package com.soltator.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.soltator.activities.ScanningWineListImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.listeners.AppBaseActivity;

// Picks a picture from the device instead of the camera and scans it as a wine list.
public class ImportPictureActivity extends AppBaseActivity {
    public static final int PICK_REQUEST = 4126;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not repeated after recreation, so a rotation while the picker is open does not open a
        // second picker.
        if (savedInstanceState == null)
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, missing data or a failed copy leaves file null, and the screen just
        // closes.
        File file = resultCode == RESULT_OK && data != null ? copy(data.getData()) : null;
        if (file != null) onPicture(file);
        finish();
    }

    public void onPicture(File file) {
        startActivity(new Intent(this, ScanningWineListImageActivity.class).putExtras(getIntent()).putExtra("high_res_image", file));
    }

    public File copy(Uri uri) {
        File file = new File(getCacheDir(), "import_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports the end of the stream with -1.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
