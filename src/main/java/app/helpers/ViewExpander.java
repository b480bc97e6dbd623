/*
 * Measures the view at the layout's exact width with unbounded height and makes it visible. It
 * then either sets a wrap-content height at once or animates the height up to the measured value.
 */
package app.helpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import content.ExpandAnimation;

// Opens a collapsed view to its full height inside its layout, animated or at once.
public class ViewExpander {
    public static void expand(Context context, View view, LinearLayout layout, boolean animate, Animation.AnimationListener listener) {
        // Measuring first fills getMeasuredHeight for the animation's target. A layout that has
        // not yet been laid out reports width 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(layout.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.setVisibility(View.VISIBLE);
        if (!animate) {
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.requestLayout();
            return;
        }
        // The height is set to 0 first so the animation starts from fully collapsed instead of
        // jumping.
        view.getLayoutParams().height = 0;
        Animation animation = new ExpandAnimation(view, view.getMeasuredHeight());
        animation.setDuration(300);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
