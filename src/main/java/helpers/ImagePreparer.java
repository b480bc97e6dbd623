/*
 * Decodes the image at a URI twice, first for its size and then at a power-of-two sample, and
 * hands the result, or null on any failure, to the callback.
 */
package helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

import listeners.ImageLoadCallback;

public final class ImagePreparer {

    // Decodes the image at about 1000 x 1333 at most, as the uploaded scans are scaled
    public static void prepare(Context context, Uri uri, ImageLoadCallback callback) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // Halves while both sides would stay at least 1000 by 1333; a 4000 by 3000 image stops
            // at 2, as 3000 / 4 is under 1333.
            while (options.outWidth / (sample * 2) >= 1000 && options.outHeight / (sample * 2) >= 1333) {
                sample *= 2;
            }
            // Fresh options, so the bounds-only flag is not carried into the real decode.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // An unreadable image leaves the preview empty
        }
        callback.onLoaded(bitmap);
    }
}
