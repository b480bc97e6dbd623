/*
 * Creates an empty file, with a unique name starting "image" and ending ".jpg", in the app's cache
 * directory for a picture to be written into.
 */
package app.content;

import com.soltator.CoreApplication;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static File createTempImageFile() throws IOException {
        return File.createTempFile("image", ".jpg", CoreApplication.instance.getCacheDir());
    }
}
