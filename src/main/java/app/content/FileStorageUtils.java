package app.content;

import android.net.Uri;

import com.soltator.CoreApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Where the app keeps photos of labels and lists.
public final class FileStorageUtils {

    public static String getDirectory() {
        File dir = new File(CoreApplication.instance.getFilesDir(), "images");
        dir.mkdirs();
        return dir.getPath();
    }

    public static String getImagesPath() {
        return getDirectory() + "/";
    }

    public static String getCachePath() {
        return CoreApplication.instance.getCacheDir().getPath() + "/";
    }

    public static File getFile(Uri uri) {
        return new File(uri.getPath());
    }

    // Copies what the link points at into a cache file.
    public static File loadFromUri(Uri uri) throws IOException {
        File file = File.createTempFile("photo_", ".jpg", CoreApplication.instance.getCacheDir());
        try (InputStream in = CoreApplication.instance.getContentResolver().openInputStream(uri)) {
            copy(in, file);
        }
        return file;
    }

    // Keeps a copy of the photo among the app's images, and has the media scanner index it.
    public static File savePhoto(File photo) throws IOException {
        File copy = new File(getDirectory(), photo.getName());
        try (InputStream in = new java.io.FileInputStream(photo)) {
            copy(in, copy);
        }
        android.media.MediaScannerConnection.scanFile(CoreApplication.instance, new String[]{copy.getPath()}, null, new MediaScanListener(copy.getPath()));
        return copy;
    }

    public static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
