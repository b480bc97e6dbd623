/*
 * setPercentage stores the value and redraws. onDraw strokes an arc starting at the top (-90°) and
 * sweeping 3.6° per percent, inset by the stroke width on each side.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import soltator.web.app.R;

// A ring filled clockwise to the percentage.
public class CircularProgressIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int percentage;

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(ContextCompat.getColor(context, R.color.ruby));
        setMinimumWidth(64);
        setMinimumHeight(64);
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // For example, 25 gives a 90° sweep ending at three o'clock. The value is not clamped, so
        // 100 or more draws the full ring.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90f, percentage * 3.6f, false, paint);
    }
}
