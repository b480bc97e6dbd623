/*
 * A vertical, end-aligned layout that appends its own menu button after the inflated children. The
 * opened flag drives showItems, which rotates the button 45° when open and switches every other
 * child between VISIBLE and GONE.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

// A menu button that shows or hides the buttons laid out above it.
public class FloatingActionMenu extends LinearLayout {
    private final FloatingActionButton menuButton;
    private boolean opened;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        menuButton = new FloatingActionButton(context);
        menuButton.setImageResource(android.R.drawable.ic_input_add);
        // setOnMenuButtonClickListener replaces this listener, so afterwards clicks no longer
        // toggle unless the new listener does.
        menuButton.setOnClickListener(v -> toggle(true));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation so the button is the last child, below the items, which then start
        // hidden.
        addView(menuButton);
        showItems(false);
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggle(boolean animate) {
        // The animate argument is not read; the items switch at once.
        opened = !opened;
        showItems(opened);
    }

    public void close(boolean animate) {
        opened = false;
        showItems(false);
    }

    public void setOnMenuButtonClickListener(View.OnClickListener listener) {
        menuButton.setOnClickListener(listener);
    }

    private void showItems(boolean show) {
        menuButton.setRotation(show ? 45f : 0f);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }
}
