/*
 * Animator update listener that sets the preference screen's toolbar background to each animated
 * value. The animator must therefore produce Integer colour values, as ValueAnimator.ofArgb does;
 * any other type fails the cast.
 */
package app.ui.actions2;

import android.animation.ValueAnimator;

import com.soltator.elbevik.activities.UserPreferenceActivity;

public final class ToolbarColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final UserPreferenceActivity activity;

    public ToolbarColorAnimatorListener(UserPreferenceActivity userPreferenceActivity) {
        this.activity = userPreferenceActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.activity.binding.toolbar.setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
