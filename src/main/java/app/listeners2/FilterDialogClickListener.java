/*
 * Handles the continue button of a dialog shown for a filter value. It selects the stored item at
 * its adapter position under the fragment's current filter, then logs an analytics event naming
 * that filter and the value's label. The position and item are captured when the listener is
 * built, so they describe the row as it was then.
 */
package app.listeners2;

import android.content.DialogInterface;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

import analytics.Analytics;

public final class FilterDialogClickListener implements DialogInterface.OnClickListener {
    public final FilterTypeFragment.FilterAdapter holder;
    public final int position;
    public final FilterSelectActivity.FilterOption item;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.holder.selectItem(this.position, this.item, this.holder.outerFragment.filter);
        Analytics.getInstance()
                .track(Analytics.Event.FULL_FILTERS_LIST_BUTTON_ZERO_MODAL, "Event type", "Continue", "Filter",
                        this.holder.outerFragment.filter.name, "Value", this.item.label);
    }

    public FilterDialogClickListener(FilterTypeFragment.FilterAdapter holder, int position, FilterSelectActivity.FilterOption item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }
}
