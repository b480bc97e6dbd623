/*
 * Runnable that applies one UI update to the vintage details screen, chosen by mode, so it can be
 * posted to the UI thread.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.VintageDetailsActivity;

public final class VintageDetailsUpdater implements Runnable {
	public final int mode;
	public final VintageDetailsActivity activity;

	public VintageDetailsUpdater(VintageDetailsActivity activity, int m){
		mode = m;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Mode 0 refreshes the adapter's list. Any other mode hides the loading view.
		switch(mode){
			case 0:
				activity.adapter.notifyDataSetChanged();
				return;
			default:
				activity.binding.loadingView.setVisibility(View.GONE);
		}
	}
}
