/*
 * Resolves a color resource to an int through ContextCompat, the same lookup as ColorResolver's.
 */
package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorSupport {

    public static final class Impl {

        public static int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }
}
