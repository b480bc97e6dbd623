/*
 * A runnable that a ProfileFragment posts to draw its onboarding progress.
 */
package app.listeners;

import android.animation.ValueAnimator;

import com.soltator.fragments.ProfileFragment;

import app.listeners2.ProfileAnimationListener;

// Shows the onboarding progress: the percent text and a bar growing to that share of its background
public class ProgressRunnable implements Runnable {
    public final ProfileFragment fragment;
    public final int percent;
    public final int index;

    public ProgressRunnable(ProfileFragment fragment, int percent, int index) {
        this.fragment = fragment;
        this.percent = percent;
        this.index = index;
    }

    @Override
    public void run() {
        // The fragment may already be detached when this runs, so nothing is drawn into a fragment
        // that is no longer added.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.onboardingPercent.setText(percent + "%");
        // The animated end value is clamped to 0..100 while the text keeps the raw value. For
        // example, percent 130 shows "130%" but animates from 0 to 100, and -5 animates from 0 to
        // 0.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, Math.max(0, Math.min(100, percent)));
        animator.addUpdateListener(new ProfileAnimationListener(fragment, animator));
        animator.start();
    }
}
