/*
 * Popup dismiss listener that records in the search activity's preferences that the filter guide
 * was closed.
 */
package app.listeners;

import android.widget.PopupWindow;

import app.prefs.Prefs;

import com.soltator.activities.SearchWineActivity;

public final class FilterGuideDismissListener implements PopupWindow.OnDismissListener {
	public final SearchWineActivity activity;

	public FilterGuideDismissListener(final SearchWineActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		// This runs on every dismissal, however the popup is closed.
		Prefs.putBoolean(activity.prefs, "filter_guide_dismissed", true);
	}

}
