/*
 * After the normal measure pass, the height is replaced so the view matches the drawable's
 * intrinsic proportions. With no drawable, or no known intrinsic width, the regular measurement
 * stands.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

// Keeps the image's own aspect ratio: the height follows the measured width.
public class AspectRatioImageView extends AppCompatImageView {

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            int width = getMeasuredWidth();
            // For a 400×300 drawable at width 800, height is 800*300/400 = 600; integer division
            // rounds down.
            setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        }
    }
}
