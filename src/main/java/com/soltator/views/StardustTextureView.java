/*
 * Animates 40 specks, each with its own angle around an ellipse set by moveTo. Attaching sets
 * running and posts an ActionRunnable; each animateFrame call advances every angle, eases each
 * speck towards its point on the ellipse, redraws, and posts another such runnable only while
 * running is true, which detaching clears.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Random;

import actions.ActionRunnable;
import soltator.web.app.R;

// Specks of dust that drift towards an ellipse around the point they are moved to.
public class StardustTextureView extends View {
    private static final int COUNT = 40;
    private final float[] x = new float[COUNT], y = new float[COUNT], angle = new float[COUNT];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private float centerX, centerY, radiusX, radiusY;
    private boolean running;

    public StardustTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.grapevine_bright));
        for (int i = 0; i < COUNT; i++) {
            // Random start angles in [0, 2π) spread the specks around the ellipse instead of
            // bunching them.
            angle[i] = random.nextFloat() * 6.2832f;
        }
    }

    // The centre is in window coordinates.
    public void moveTo(Point center, int radiusX, int radiusY) {
        int[] location = new int[2];
        getLocationInWindow(location);
        // Window to view coordinates: a centre at (300, 500) in a view placed at (0, 200) becomes
        // (300, 300).
        centerX = center.x - location[0];
        centerY = center.y - location[1];
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    public static void animateFrame(StardustTextureView view) {
        for (int i = 0; i < COUNT; i++) {
            // 0.02 rad per frame, about 314 frames for a full turn.
            view.angle[i] += 0.02f;
            float tx = view.centerX + (float) Math.cos(view.angle[i]) * view.radiusX;
            float ty = view.centerY + (float) Math.sin(view.angle[i]) * view.radiusY;
            // Each frame covers a tenth of the remaining gap, so specks that start at the view's
            // origin (the arrays begin at zero) glide in rather than jump.
            view.x[i] += (tx - view.x[i]) * 0.1f;
            view.y[i] += (ty - view.y[i]) * 0.1f;
        }
        view.invalidate();
        if (view.running) {
            view.postOnAnimation(new ActionRunnable(view, 24));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        postOnAnimation(new ActionRunnable(this, 24));
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < COUNT; i++) {
            // Radii cycle 2, 3, 4 px by index.
            canvas.drawCircle(x[i], y[i], 2f + i % 3, paint);
        }
    }
}
