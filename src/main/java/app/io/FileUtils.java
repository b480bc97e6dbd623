/*
 * Writes a bitmap to a file by passing it to EmailConstants.saveBitmap, which can throw
 * IOException.
 */
package app.io;

import android.graphics.Bitmap;

import app.content.EmailConstants;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static void writeToFile(File file, Bitmap bitmap) throws IOException {
        EmailConstants.saveBitmap(bitmap, file);
    }
}
