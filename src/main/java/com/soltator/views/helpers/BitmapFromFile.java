/*
 * Decodes bitmaps from a path, a scaled file or a content URI. The scaled route reads only the
 * bounds, picks a power-of-two sample size, then decodes through getBitmapFromPath.
 */
package com.soltator.views.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.soltator.CoreApplication;

import java.io.File;
import java.io.InputStream;

// Decodes images straight from storage, for when the image loader fails.
public class BitmapFromFile {

    public static Bitmap getBitmapFromFileScaled(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        // Doubles while both halved sides still reach the target: 4000×3000 for 1000×700 goes 1,
        // 2, 4 and stops, as 4000/8 is under 1000, decoding about 1000×750.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        return getBitmapFromPath(file.getAbsolutePath(), sampleSize);
    }

    public static Bitmap getBitmapFromPath(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getBitmapFromUri(Uri uri) {
        try (InputStream stream = CoreApplication.appContext.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            return null;
        }
    }
}
