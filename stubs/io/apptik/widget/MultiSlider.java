/*
 * Keeps exactly two thumbs on a fixed 0–100 scale. The library lets the thumb count and range be
 * set and has a value-change listener, which this stub lacks.
 */
package io.apptik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for apptik's MultiSlider (not served): two thumbs on a 0-100 track; a touch moves the
 * nearer thumb, without passing the other, and tells the listener when tracking starts and stops.
 * Draws a plain track with its two thumbs.
 */
public class MultiSlider extends View {

    public interface OnTrackingChangeListener {
        void onStartTrackingTouch(MultiSlider multiSlider, Thumb thumb, int value);

        void onStopTrackingTouch(MultiSlider multiSlider, Thumb thumb, int value);
    }

    /**
     * Holds only a value, with no setValue as the library's Thumb has.
     */
    public static class Thumb {

        int value;

        public int getValue() {
            return value;
        }
    }

    private final Thumb[] thumbs = {new Thumb(), new Thumb()};
    private OnTrackingChangeListener listener;
    private Thumb tracked;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbs[1].value = 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f, radius = getHeight() / 4f;
        paint.setColor(0xFFBDBDBD);
        canvas.drawRect(0, y - 3, getWidth(), y + 3, paint);
        paint.setColor(0xFF8E1B38);
        for (Thumb thumb : thumbs) canvas.drawCircle(Math.max(radius, Math.min(getWidth() - radius, getWidth() * thumb.value / 100f)), y, radius, paint);
    }

    public Thumb getThumb(int index) {
        return thumbs[index];
    }

    public void setOnTrackingChangeListener(OnTrackingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = getWidth() == 0 ? 0 : Math.max(0, Math.min(100, Math.round(100 * event.getX() / getWidth())));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracked = Math.abs(value - thumbs[0].value) <= Math.abs(value - thumbs[1].value) ? thumbs[0] : thumbs[1];
                if (listener != null) listener.onStartTrackingTouch(this, tracked, tracked.value);
                // fall through: the thumb moves to where the touch starts
            case MotionEvent.ACTION_MOVE:
                if (tracked != null) {
                    tracked.value = tracked == thumbs[0] ? Math.min(value, thumbs[1].value) : Math.max(value, thumbs[0].value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracked != null && listener != null) listener.onStopTrackingTouch(this, tracked, tracked.value);
                tracked = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
