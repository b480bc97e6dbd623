/*
 * Swaps the onboarding pager fragment between its content and progress views. The flag gives the
 * two views opposite values from the same pair of visibility constants. As a Runnable it can be
 * posted to run later.
 */
package app.listeners2;

import com.soltator.fragments.ProfileOnboardingPagerFragment;

public final class ProfileVisibilityToggle implements Runnable {
    public final ProfileOnboardingPagerFragment fragment;
    public final boolean _showLoading;

    @Override
    public final void run() {
        this.fragment.contentView.setVisibility(this._showLoading ? 8 : 0);
        this.fragment.progressView.setVisibility(this._showLoading ? 0 : 8);
    }

    public ProfileVisibilityToggle(ProfileOnboardingPagerFragment profileOnboardingPagerFragment, boolean z) {
        this.fragment = profileOnboardingPagerFragment;
        this._showLoading = z;
    }
}
