/*
 * Runnable for the profile onboarding card with two modes. Mode 0 refreshes the fragment's
 * progress and logs a PROFILE_ONBOARDING_SHOW analytics event. Any other mode logs a
 * PROFILE_ONBOARDING_ACTION event with action Expand. Both pass their properties to
 * Analytics.track as one flat array in which keys and values alternate, so the array length must
 * stay even.
 */
package app.listeners2;

import com.soltator.fragments.ProfileFragment;

import java.io.Serializable;
import java.util.Objects;

import analytics.Analytics;
import app.content.OnboardingProgress;

public final class ProfileOnboardingTask implements Runnable {
    public final int mode;
    public final ProfileFragment fragment;

    public ProfileOnboardingTask(ProfileFragment profileFragment, int i) {
        this.mode = i;
        this.fragment = profileFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                ProfileFragment profileFragment = this.fragment;
                boolean z = ProfileFragment.sharedFlagSeen;
                profileFragment.updateProgress();
                Analytics analytics = Analytics.getInstance();
                Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.PROFILE_ONBOARDING_SHOW;
                Serializable[] serializableArr = new Serializable[4];
                serializableArr[0] = "Type";
                OnboardingProgress.OnboardingType onboardingType = OnboardingProgress.OnboardingType.BASIC;
                serializableArr[1] = "Progress bar";
                serializableArr[2] = "Completed items";
                // The completed items here are always counted for the BASIC type, whatever the
                // fragment's own onboardingType is.
                serializableArr[3] = OnboardingProgress.getCompletedItems(onboardingType);
                analytics.track(analyticsEvent, serializableArr);
                return;
            default:
                ProfileFragment profileFragment2 = this.fragment;
                boolean z2 = ProfileFragment.sharedFlagSeen;
                // Throws NullPointerException at this point if the fragment is null, before any
                // event is built or sent.
                Objects.requireNonNull(profileFragment2);
                Analytics analytics2 = Analytics.getInstance();
                Analytics.AnalyticsEvent analyticsEvent2 = Analytics.AnalyticsEvent.PROFILE_ONBOARDING_ACTION;
                Serializable[] serializableArr2 = new Serializable[6];
                serializableArr2[0] = "Type";
                OnboardingProgress.OnboardingType onboardingType2 = profileFragment2.onboardingType;
                // A null onboardingType is logged with an empty Type label, and that same null is
                // passed to getCompletedItems.
                serializableArr2[1] = onboardingType2 != null ? onboardingType2.label : "";
                serializableArr2[2] = "Completed items";
                serializableArr2[3] = OnboardingProgress.getCompletedItems(onboardingType2);
                serializableArr2[4] = "Action";
                serializableArr2[5] = "Expand";
                analytics2.track(analyticsEvent2, serializableArr2);
                return;
        }
    }
}
