/*
 * Looks up a color by resource id through ContextCompat, so the call works alike on every API
 * level.
 */
package app.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ResourceCompat {

    public static final class Api23 {
        public static int getColor(Context context, int colorResId) {
            return ContextCompat.getColor(context, colorResId);
        }
    }
}
