package app.listeners;

import android.view.ViewGroup;

import com.soltator.fragments.ProfileFragment;

// Shows the onboarding progress: the percent text and a bar filled to that share of its background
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
        if (!fragment.isAdded()) {
            return;
        }
        fragment.onboardingPercent.setText(percent + "%");
        ViewGroup.LayoutParams params = fragment.onboardingPercentBar.getLayoutParams();
        params.width = fragment.onboardingProgressBackground.getWidth() * Math.max(0, Math.min(100, percent)) / 100;
        fragment.onboardingPercentBar.setLayoutParams(params);
    }
}
