/*
 * Converts dp to whole pixels by rounding: 1.5 dp at density 1.5 gives 2.
 */
package com.soltator.views;

import android.content.Context;

public class Util {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
