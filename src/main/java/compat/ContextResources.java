/*
 * Wraps ContextCompat's drawable lookup in a static nested helper, passing the resource id
 * straight through.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class ContextResources {

    public static final class Drawables {

        public static Drawable getDrawable(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }
    }
}
