/*
 * Downloads with one OkHttp client shared by all calls. The body is streamed into a temporary
 * file, which is then renamed onto the target.
 */
package downloads;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ImageDownloader {
    public static final OkHttpClient CLIENT = new OkHttpClient();

    // Writes the image at url into file; a failed download throws and leaves the file as it was.
    public static void download(File file, Object url) throws IOException {
        // The url argument may be any object, because only its toString is used. Closing the
        // response releases the connection on every path.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url.toString()).build()).execute()) {
            // Non-2xx responses throw before any file is created.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // Created in the target's own directory, so the rename stays within one file system.
            File tmp = File.createTempFile("download", ".part", file.getAbsoluteFile().getParentFile());
            try {
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    // The copy ends when read returns -1 at the end of the body.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // A false result from renameTo becomes an IOException.
                if (!tmp.renameTo(file)) {
                    throw new IOException("cannot replace " + file);
                }
            } finally {
                // After a successful rename the temporary path no longer exists, so this deletes
                // nothing. After a failure it removes the partial file.
                tmp.delete();
            }
        }
    }
}
