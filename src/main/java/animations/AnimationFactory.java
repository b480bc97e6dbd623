/*
 * Builds view animations: horizontal slides measured in widths of the parent, and a fade-out.
 */
package animations;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

public final class AnimationFactory {

    public static Animation inAnimation(int duration, Interpolator interpolator) {
        // Starts one parent width to the right (1f) and ends at the view's own place (0f).
        return slide(1f, 0f, duration, interpolator);
    }

    public static Animation outAnimation(int duration, Interpolator interpolator) {
        // Moves from the view's place to one parent width to the left.
        return slide(0f, -1f, duration, interpolator);
    }

    public static Animation fadeAnimation(int duration, int startOffset) {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        animation.setStartOffset(startOffset);
        return animation;
    }

    static Animation slide(float fromX, float toX, int duration, Interpolator interpolator) {
        // RELATIVE_TO_PARENT makes each value a fraction of the parent's size; both Y values are
        // 0, so there is no vertical movement.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(duration);
        animation.setInterpolator(interpolator);
        return animation;
    }
}
