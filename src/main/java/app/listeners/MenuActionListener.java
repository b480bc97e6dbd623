/*
 * Handles menu item clicks for two screens, chosen by the tag given at construction. Tag 0 clears
 * every feature flag override on the tweaks screen and redraws its list; any other tag logs a FAQ
 * action for a wine club subscription and opens a dialog. The target is kept as a BaseActivity and
 * cast to the screen type the tag expects, so tag and activity must match.
 */
package app.listeners;

import android.view.MenuItem;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.OverrideTweaksActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import java.util.HashMap;
import java.util.Objects;

import analytics.Analytics;
import app.content.FeatureFlags;
import app.dialogs.DialogHelper;
import app.profile.OverrideTweaksAdapter;

public final class MenuActionListener implements MenuItem.OnMenuItemClickListener {
    /**
     * Selects the action; only 0 is matched explicitly, and every other value runs the
     * subscription branch.
     */
    public final int tag;
    public final Object target;

    public MenuActionListener(BaseActivity baseActivity, int tag) {
        this.tag = tag;
        this.target = baseActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int type = this.tag;
        Object target2 = this.target;
        switch (type) {
            case 0:
                OverrideTweaksActivity tweaksActivity = (OverrideTweaksActivity) target2;
                int tweaksRequestCode = OverrideTweaksActivity.REQUEST_CODE;
                Objects.requireNonNull(tweaksActivity);

                // Replacing the overrides with an empty map removes them all at once. The adapter
                // then marks every row as changed so each visible row rebinds.
                FeatureFlags featureFlags = FeatureFlags.getInstance();
                Objects.requireNonNull(featureFlags);
                featureFlags.setOverrides(new HashMap<>());
                OverrideTweaksAdapter overrideTweaksAdapter = tweaksActivity.tweaksAdapter;
                overrideTweaksAdapter.notifyItemRangeChanged(0, overrideTweaksAdapter.getItemCount());
                break;
            default:
                WineClubSubscriptionManagementActivity subscriptionActivity = (WineClubSubscriptionManagementActivity) target2;
                int subscriptionRequestCode = WineClubSubscriptionManagementActivity.REQUEST_CODE;
                Objects.requireNonNull(subscriptionActivity);

                // The FAQ action is logged with the subscription's club id before the dialog
                // opens.
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, "Club ID", subscriptionActivity.clubId, "Type", "Subscription management", "Action", "FAQ");
                DialogHelper.show(subscriptionActivity, 2, 2);
                break;
        }
        // Returns true for both tags, marking the click as consumed.
        return true;
    }
}
