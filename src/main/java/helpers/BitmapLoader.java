/*
 * Holds a context, a placeholder resource id and a map of bitmaps keyed by string; clearCache
 * empties that map and is the class's only behaviour.
 */
package helpers;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class BitmapLoader {
    public final Context context;
    public final int placeholderId;
    public final Map<String, Bitmap> cache = new HashMap<>();
    public int maxWidth;
    public Bitmap bitmap;

    public BitmapLoader(Context context, int placeholderId) {
        this.context = context;
        this.placeholderId = placeholderId;
    }

    public void clearCache() {
        cache.clear();
    }
}
