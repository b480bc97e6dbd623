/*
 * Dialog button listener that closes the dialog, then logs a cancel event tagged with the select
 * callback's name.
 */
package app.profile;

import android.content.DialogInterface;

import analytics.Analytics;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

// Cancel on the "no results" dialog: the facet stays unapplied
public class FacetCancelListener implements DialogInterface.OnClickListener {

    public final FilterTypeFragment.TypeCallback typeCallback;
    public final FilterSelectActivity.SelectCallback selectCallback;
    public final int kind;

    public FacetCancelListener(FilterTypeFragment.TypeCallback typeCallback, FilterSelectActivity.SelectCallback selectCallback, int kind) {
        this.typeCallback = typeCallback;
        this.selectCallback = selectCallback;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses first, then tracks; selectCallback must be non-null or the tracking call
        // throws NullPointerException after the dialog is already closed.
        dialog.dismiss();
        Analytics.getInstance().track(Analytics.Event.FULL_FILTERS_LIST_BUTTON_ZERO_MODAL, "Event type", "Cancel", "Filter", selectCallback.name);
    }
}
