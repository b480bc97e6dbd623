/*
 * Loads font resources through ResourcesCompat and keeps each Typeface by resource id in one
 * static map, so later calls reuse it.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;
import java.util.Map;

public class FontCache {

    private static final Map<Integer, Typeface> fonts = new HashMap<>();

    public static synchronized Typeface getFont(Context context, int id) {
        Typeface font = fonts.get(id);
        // A null result is stored too, but the load is tried again on the next call.
        if (font == null) {
            font = ResourcesCompat.getFont(context, id);
            fonts.put(id, font);
        }
        return font;
    }
}
