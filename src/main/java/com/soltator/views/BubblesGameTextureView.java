/*
 * Attaching posts an ActionRunnable one second later. cycleColor moves the scheme on in enum order
 * and reposts while the view is attached, so the cycle stops after detach.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import actions.ActionRunnable;

// Bubbles whose colour moves on to the next scheme every second.
public class BubblesGameTextureView extends BubblesTextureView {

    public BubblesGameTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(new ActionRunnable(this, 23), 1000);
    }

    public void cycleColor() {
        // The index wraps, so RUBY, the last value, is followed by CASETTA, the first.
        setScheme(Scheme.values()[(scheme.ordinal() + 1) % Scheme.values().length]);
        if (isAttachedToWindow()) {
            postDelayed(new ActionRunnable(this, 23), 1000);
        }
    }
}
