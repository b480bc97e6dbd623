/*
 * Static pass-through wrappers over ContextCompat for permission checks, starting activities with
 * an options bundle, and loading colours and drawables by resource id. Each method hands its
 * arguments straight to ContextCompat and returns its result.
 */
package compat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public final class ActivityTransitions {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the permission in the
     * given context.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * Both methods start the intent the same way, through ContextCompat with the options bundle.
     */
    public static final class ActivityLauncher {

        public static void launch(Context context, Intent intent, Bundle options) {
            ContextCompat.startActivity(context, intent, options);
        }

        public static void startActivity(Context context, Intent intent, Bundle options) {
            ContextCompat.startActivity(context, intent, options);
        }
    }

    public static final class ColorCompat {

        public static int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }

    /**
     * Resolves the colour exactly as ColorCompat does.
     */
    public static final class ColorHelper {

        public static int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }

    public static final class DrawableHelper {

        public static Drawable getDrawable(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }
    }
}
