/*
 * Thin static wrappers over ContextCompat and Activity, grouped in nested classes. Each wrapper
 * forwards its arguments to the library call and returns the library's result, casting where a
 * parameter is typed Object.
 */
package app.compat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

// Resource and activity helpers that work the same on every API level.
public final class ActivityTransitions {

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * The resource id arrives as an Object and is cast to Integer; any other type throws
     * ClassCastException, and null throws NullPointerException when unboxed.
     */
    public static ColorStateList getColorStateList(Context context, Object colorResId) {
        return ContextCompat.getColorStateList(context, (Integer) colorResId);
    }

    public static final class ColorLoader {
        /**
         * Uses the same cast as getColorStateList, so the argument must be a non-null boxed
         * Integer resource id.
         */
        public static int getColor(Context context, Object colorResId) {
            return ContextCompat.getColor(context, (Integer) colorResId);
        }
    }

    public static final class Colors {
        public static int getColor(Context context, int colorResId) {
            return ContextCompat.getColor(context, colorResId);
        }
    }

    public static final class DrawableLoader {
        public static Drawable getDrawable(Context context, int drawableResId) {
            return ContextCompat.getDrawable(context, drawableResId);
        }
    }

    public static final class Impl {
        /**
         * options must be a Bundle or null; the cast lets null through, and startActivity accepts
         * a null options bundle.
         */
        public static void startActivity(Activity activity, Intent intent, Object options) {
            activity.startActivity(intent, (Bundle) options);
        }
    }
}
