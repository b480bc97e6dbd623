/*
 * Animation that grows a view's height from zero to targetHeight and keeps the view visible.
 */
package content;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandAnimation extends Animation {
    public final View view;
    public final int targetHeight;

    public ExpandAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Height follows time linearly: targetHeight 200 at time 0.25 gives 50, and at time 1
        // gives the full 200.
        view.getLayoutParams().height = (int) (targetHeight * interpolatedTime);
        // The view is made visible on every frame, so a view that started GONE appears from the
        // first frame.
        view.setVisibility(View.VISIBLE);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
