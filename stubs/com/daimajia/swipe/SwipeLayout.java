/*
 * Mimics the library's swipe-to-reveal by translating the surface; on release it snaps open or
 * shut at once and fires start and finish callbacks together, where the library animates the
 * settle.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for daimajia's SwipeLayout (its served build needs the old support library): the last
 * child is the surface, the first lies under it; dragging the surface left past half the width
 * of the view under it opens it, dragging right closes it.
 */
public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private boolean swipeEnabled = true;
    private boolean open;
    private float downX;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downX = event.getX();
        return swipeEnabled && getChildCount() > 1 && Math.abs(event.getX() - downX) > 16;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || getChildCount() < 2) return super.onTouchEvent(event);
        View surface = getChildAt(getChildCount() - 1);
        int width = getChildAt(0).getWidth();
        float dx = Math.max(-width, Math.min(0, event.getX() - downX + (open ? -width : 0)));
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            surface.setTranslationX(dx);
            for (SwipeListener l : listeners) l.onUpdate(this, (int) dx, 0);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Always zero velocities, unlike the library, which passes the real release speed.
            for (SwipeListener l : listeners) l.onHandRelease(this, 0, 0);
            boolean opening = -dx > width / 2f;
            surface.setTranslationX(opening ? -width : 0);
            if (opening != open) {
                open = opening;
                for (SwipeListener l : listeners) {
                    if (open) { l.onStartOpen(this); l.onOpen(this); } else { l.onStartClose(this); l.onClose(this); }
                }
            }
        }
        return true;
    }
}
