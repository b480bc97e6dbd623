/*
 * Colours ratings and builds a small rating icon. The tint resolves through the application's
 * static context, so callers pass no context; the icon uses the caller's context for both its
 * colours and its size.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.soltator.CoreApplication;

import soltator.web.app.R;

public class ReviewViewHelper {

    // Low ratings are grey, middle ones cork, four stars and up ruby.
    public static ColorStateList getIconTintForRating(float rating) {
        // Thresholds are inclusive: 4.0 gives ruby, 3.9 and 3.0 give cork, 2.9 gives smoke.
        int color = rating >= 4f ? R.color.ruby : rating >= 3f ? R.color.cork : R.color.smoke;
        return ColorStateList.valueOf(ContextCompat.getColor(CoreApplication.appContext, color));
    }

    public static Drawable getGradientDecimalIcon(Context context) {
        // Runs from cork at the bottom left to ruby at the top right.
        GradientDrawable icon = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                new int[]{ContextCompat.getColor(context, R.color.cork), ContextCompat.getColor(context, R.color.ruby)});
        icon.setShape(GradientDrawable.OVAL);
        int size = (int) ViewUtils.dipToPixelNew(context, 16);
        icon.setSize(size, size);
        return icon;
    }
}
