/*
 * Drives the width of the profile onboarding progress bar from a ValueAnimator, setting the bar's
 * ConstraintLayout percent width on each frame.
 */
package app.listeners2;

import android.animation.ValueAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.fragments.ProfileFragment;

public final class ProfileAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProfileFragment fragment;
    public final ValueAnimator animator;

    public ProfileAnimationListener(ProfileFragment profileFragment, ValueAnimator valueAnimator) {
        this.fragment = profileFragment;
        this.animator = valueAnimator;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ProfileFragment profileFragment = this.fragment;
        // The value comes from the animator given to the constructor, not from the callback
        // argument.
        ValueAnimator valueAnimator2 = this.animator;
        ((ConstraintLayout.LayoutParams) profileFragment.onboardingPercentBar.getLayoutParams()).matchConstraintPercentWidth = ((Float) valueAnimator2.getAnimatedValue()).floatValue() / 100.0f;
        // The animated value is a 0–100 percentage, so 75 becomes a percent width of 0.75, and
        // requestLayout re-measures the bar with the new params.
        profileFragment.onboardingPercentBar.requestLayout();
    }
}
