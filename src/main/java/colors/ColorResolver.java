/*
 * Resolves a color resource to an ARGB int through ContextCompat, which applies the context's
 * theme on API 23 and up.
 */
package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorResolver {

    public static final class Api23Impl {

        public static int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }
}
