/*
 * AppBarLayout offset listener that fades the header title and subtitle and drives the header
 * progress as the bar collapses. It also resets the header pieces' translation while the bar is
 * near fully expanded.
 */
package app.ui.actions2;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.elbevik.activities.UserPreferenceActivity;

public final class UserPreferenceOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final UserPreferenceActivity activity;

    public UserPreferenceOffsetListener(UserPreferenceActivity userPreferenceActivity) {
        this.activity = userPreferenceActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        UserPreferenceActivity activity = this.activity;
        float offset = (float) i;
        // The offset is 0 when expanded and goes negative while collapsing. Alpha is 1 − 4·(offset
        // / −312); for example, −39 gives 1 − 4·0.125 = 0.5, and −78 gives 0.
        float alpha = 1.0f - ((offset / -312.0f) * 4.0f);
        activity.binding.headerTitle.setAlpha(alpha);
        activity.binding.headerSubtitle.setAlpha(alpha);
        // Past −70, progress is 1 − (offset + 70) / −312; for example, −226 gives 1 − (−156 /
        // −312) = 0.5. Returning here leaves the translations unchanged.
        if (((float) i) < -70.0f) {
            activity.updateHeaderProgress(1.0f - ((offset + 70.0f) / -312.0f));
            return;
        }
        // At −70 or above, including −70 itself, progress is held at 1 and all four header views
        // are moved back to no translation.
        activity.updateHeaderProgress(1.0f);
        activity.binding.headerImage.setTranslationY(0.0f);
        activity.binding.headerOverlay.setTranslationY(0.0f);
        activity.binding.headerIcon.setTranslationY(0.0f);
        activity.binding.headerShadow.setTranslationY(0.0f);
    }
}
