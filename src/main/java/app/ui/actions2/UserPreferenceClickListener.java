/*
 * Click handler for the taste-preference screen whose behaviour depends on the action code given
 * at construction. Code 0 tracks an "Add" action and a search-page view. It then opens
 * UserPreferenceStyleSearchActivity for a result with request code 10, passing the pager adapter's
 * object type and the INTERESTED preference group. Any other code switches the screen to the
 * grapes tab, shows the grape preferences and relabels the add button.
 */
package app.ui.actions2;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import soltator.web.app.R;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.UserPreferenceStyleSearchActivity;

import analytics.Analytics;
import app.elbevik.ObjectTypeAdapter;

public final class UserPreferenceClickListener implements View.OnClickListener {
    public final int action;
    public final UserPreferenceActivity activity;

    public UserPreferenceClickListener(UserPreferenceActivity userPreferenceActivity, int i) {
        this.action = i;
        this.activity = userPreferenceActivity;
    }

    @Override
    public final void onClick(View view) {
        UserPreferenceActivity activity = this.activity;
        switch (this.action) {
            case 0:

                // Tab comes from the checked chip and Subtab from the adapter's name for the
                // current page. The pager's adapter must be an ObjectTypeAdapter, or this cast
                // throws before anything is tracked.
                Analytics.getInstance().track(
                        Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION,
                        "Action", "Add",
                        "Tab", activity.getTabName(activity.chipGroup.getCheckedChipId()),
                        "Subtab", ((ObjectTypeAdapter) activity.binding.viewPager.getAdapter()).getSubtabName(activity.binding.viewPager.getCurrentItem())
                );
                Analytics.getInstance().track(
                        Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW,
                        "Tab", activity.getTabName(activity.chipGroup.getCheckedChipId()),
                        "Page", "Search"
                );
                Intent intent = new Intent(activity, UserPreferenceStyleSearchActivity.class);

                // The object type tells the search screen which kind of preference to search. It
                // is taken from the adapter shown right now.
                intent.putExtra("object_type", ((ObjectTypeAdapter) activity.binding.viewPager.getAdapter()).objectType);
                intent.putExtra("wine_preference_group", WinePreferenceGroup.INTERESTED);

                // Request code 10 identifies this launch when the result comes back to the
                // activity's onActivityResult.
                activity.startActivityForResult(intent, 10);
                break;

            default:

                // Every code other than 0 lands here. Selecting the tab comes before showing the
                // list and label, so the three stay in step.
                activity.selectTab(R.id.grapes);
                activity.showPreferences(activity.grapePreferences);
                activity.binding.addLabel.setText(R.string.add_a_grape);
                break;

        }
    }
}
