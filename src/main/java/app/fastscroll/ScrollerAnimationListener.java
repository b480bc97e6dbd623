package app.fastscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.simplecityapps.recyclerview_fastscroll.views.FastScroller;

/**
 * Clears animatingShow on both end and cancel, so it is reset however the animation stops.
 */
public class ScrollerAnimationListener extends AnimatorListenerAdapter {
    public final FastScroller scroller;

    public ScrollerAnimationListener(FastScroller scroller){
        this.scroller = scroller;
    }

    @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        scroller.animatingShow = false;
    }

    @Override public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        scroller.animatingShow = false;
    }
}
