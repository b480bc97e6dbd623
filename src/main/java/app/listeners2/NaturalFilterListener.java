/*
 * Applies the natural-wine switch to the filter host's search and posts a SearchUpdated event for
 * the special section carrying that same search object. Analytics is recorded only when the switch
 * is turned on; turning it off updates the search without tracking.
 */
package app.listeners2;

import android.widget.CompoundButton;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.fragments.FilterSpecialFragment;

import analytics.Analytics;
import app.content.FilterEvents;
import org.greenrobot.eventbus.EventBus;
import filters.FilterSection;

public final class NaturalFilterListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterSpecialFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        WineExplorerSearch search = this.fragment.filterHost.getSearch();
        search.setNatural(z);
        EventBus.getDefault().post(new FilterEvents.SearchUpdated(FilterSection.SPECIAL, search));
        if (z) {
            Analytics.getInstance().track(Analytics.Event.EXPLORER_SEARCH_RESULTS_BUTTON_FILTER, "Filter", "Natural");
        }
    }

    public NaturalFilterListener(FilterSpecialFragment filterSpecialFragment) {
        this.fragment = filterSpecialFragment;
    }
}
