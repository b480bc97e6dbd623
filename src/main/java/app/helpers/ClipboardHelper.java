/*
 * Copies a backend image's id, location and variation URIs into a local WineImage and writes it
 * with insertOrReplace, so saving the same image again overwrites the stored row. cacheImage makes
 * the same call. copy puts plain text on the clipboard and then shows a short toast.
 */
package app.helpers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import app.database.DaoSession;

import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

// Keeps a backend image, with its variations, in the local database; copies text to the clipboard
public class ClipboardHelper {

    public static WineImage saveImage(WineImageBackend image) {
        WineImage local = new WineImage();
        local.id = image.getId();
        local.location = image.getLocation();
        ImageVariations variations = image.variations;
        // Without variations, none of the four variation fields are set.
        if (variations != null) {
            local.variation_large = text(variations.large);
            local.variation_medium_square = text(variations.medium_square);
            local.variation_small_square = text(variations.small_square);
            local.placeholder = text(variations.placeholder);
        }
        DaoSession.getWineImageDao().insertOrReplace(local);
        return local;
    }

    public static WineImage cacheImage(WineImageBackend image) {
        return saveImage(image);
    }

    public static void copy(Context context, String label, String text, int toastRes) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(label, text));
        Toast.makeText(context, toastRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Converts a URI to a string, so a missing variation is stored as null.
     */
    static String text(Uri uri) {
        return uri == null ? null : uri.toString();
    }
}
