/*
 * Wraps ContextCompat's drawable lookup in a static nested helper, passing the resource id
 * straight through.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class ContextDrawables {

    public static final class Impl {

        public static Drawable getDrawable(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }
    }
}
