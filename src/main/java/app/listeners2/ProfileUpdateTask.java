/*
 * Runnable with two modes on a ProfileFragment. Mode 0 tells the profile list's inner adapter that
 * all of its data changed. Any other mode logs a PROFILE_ONBOARDING_ACTION analytics event with
 * action Collapse, using alternating keys and values in a six-entry array.
 */
package app.listeners2;

import com.soltator.fragments.ProfileFragment;

import java.io.Serializable;
import java.util.Objects;

import analytics.Analytics;
import app.content.OnboardingProgress;

public final class ProfileUpdateTask implements Runnable {
    public final int mode;
    public final ProfileFragment fragment;

    public ProfileUpdateTask(ProfileFragment profileFragment, int i) {
        this.mode = i;
        this.fragment = profileFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // This throws if profileAdapter or its inner adapter is null when the task runs.
                this.fragment.profileAdapter.adapter.notifyDataSetChanged();
                return;
            default:
                ProfileFragment profileFragment = this.fragment;
                boolean z = ProfileFragment.sharedFlagSeen;
                Objects.requireNonNull(profileFragment);
                Analytics analytics = Analytics.getInstance();
                Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.PROFILE_ONBOARDING_ACTION;
                Serializable[] serializableArr = new Serializable[6];
                serializableArr[0] = "Type";
                OnboardingProgress.OnboardingType onboardingType = profileFragment.onboardingType;
                // The Type label gets an " expanded" suffix, so a label X is logged as "X
                // expanded". With no onboardingType it is empty.
                serializableArr[1] = onboardingType != null ? onboardingType.label + " expanded" : "";
                serializableArr[2] = "Completed items";
                serializableArr[3] = OnboardingProgress.getCompletedItems(profileFragment.onboardingType);
                serializableArr[4] = "Action";
                serializableArr[5] = "Collapse";
                analytics.track(analyticsEvent, serializableArr);
                return;
        }
    }
}
