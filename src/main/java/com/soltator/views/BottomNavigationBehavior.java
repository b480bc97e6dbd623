/*
 * Accepts only nested scrolls whose axes are exactly vertical. Each pre-scroll shifts the child by
 * dy, clamped between 0 and its height plus bottom margin. Nothing is written to consumed, so the
 * content still scrolls the full amount.
 */
package com.soltator.views;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

// Slides the view out below the screen while the content scrolls down, and back on scrolling up.
public class BottomNavigationBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        // At this translation the child has moved past its own bottom margin; for example, 56 px
        // high with an 8 px margin clamps at 64.
        float height = child.getHeight() + ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
        child.setTranslationY(Math.max(0f, Math.min(height, child.getTranslationY() + dy)));
    }
}
