/*
 * Each draw takes a phase from the uptime clock on a 1.5 s cycle. The radius grows from 70% to
 * 100% of half the smaller side while alpha falls from 255 toward 0, and a DispatchRunnable is
 * posted for the next animation frame while the view is attached.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.listeners.DispatchRunnable;
import soltator.web.app.R;

// A circle that slowly pulses while nothing is active.
public class InactiveCircleAnimationView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InactiveCircleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.smoke_light));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, 750 ms into a cycle gives phase 0.5, so the radius is 85% and alpha is 127.
        float phase = (SystemClock.uptimeMillis() % 1500) / 1500f;
        float radius = Math.min(getWidth(), getHeight()) / 2f * (0.7f + 0.3f * phase);
        paint.setAlpha((int) (255 * (1 - phase)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        if (isAttachedToWindow()) {
            postOnAnimation(new DispatchRunnable(this, 24));
        }
    }
}
