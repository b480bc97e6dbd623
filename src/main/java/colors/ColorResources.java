/*
 * Looks up a ColorStateList resource through ContextCompat, so the same call works on every
 * supported API level.
 */
package colors;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

public final class ColorResources {

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }
}
