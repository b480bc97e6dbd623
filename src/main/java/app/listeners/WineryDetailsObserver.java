/*
 * Applies winery load results to WineryDetailsActivity. A success copies the id, details and
 * winery onto the activity, refreshes the adapter if one exists and updates the views. When
 * initialLoad is false, it also shows the winery and queues a WineryWinesJob. Any other result
 * switches to the error page, with text chosen by connectivity.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.soltator.activities.WineryDetailsActivity;
import com.soltator.viewModels.WineryDetailsViewModel;

import java.util.Objects;

import app.content.LoadResult;
import app.config.AppFlags;
import app.jobs.WineryWinesJob;
import soltator.web.app.R;

public final class WineryDetailsObserver implements Observer {
	public final WineryDetailsActivity activity;
	public final boolean initialLoad;

	@Override
	public final void onChanged(Object obj) {
		WineryDetailsActivity wineryDetailsActivity = this.activity;
		boolean z = this.initialLoad;
		// The cast assumes every emitted value is a LoadResult; anything else throws
		// ClassCastException.
		LoadResult loadResult = (LoadResult) obj;
		int i = WineryDetailsActivity.screenCode;
		Objects.requireNonNull(wineryDetailsActivity);
		if (loadResult instanceof LoadResult.Success) {
			WineryDetailsViewModel.WineryResult result = (WineryDetailsViewModel.WineryResult) ((LoadResult.Success) loadResult).data;
			wineryDetailsActivity.wineryId = result.wineryId;
			wineryDetailsActivity.details = result.details;
			wineryDetailsActivity.winery = result.winery;
			WineryDetailsActivity.WineryAdapter adapter = wineryDetailsActivity.adapter;
			if (adapter != null) {
				adapter.winery = wineryDetailsActivity.winery;
				adapter.notifyDataSetChanged();
			}
			wineryDetailsActivity.updateViews();
			// With initialLoad true, only the data and views are refreshed; the showWinery call
			// and the background job run only when it is false.
			if (!z) {
				wineryDetailsActivity.showWinery(wineryDetailsActivity.winery);
				wineryDetailsActivity.jobManager.addJobInBackground(new WineryWinesJob(wineryDetailsActivity.wineryId, true));
				return;
			}
			return;
		}
		// Any result other than Success, not only an explicit error, switches the flipper to child
		// 2.
		wineryDetailsActivity.binding.viewFlipper.setDisplayedChild(2);
		// When AppFlags.isOnline() is true, the network connectivity title and description are
		// shown; otherwise the no-internet and try-again texts are shown.
		if (AppFlags.isOnline()) {
			com.google.android.gms.internal.mlkit_common.SmallHelpers.setText(wineryDetailsActivity, R.string.networkconnectivity_title, wineryDetailsActivity.binding.errorView.txtErrorMessage);
			com.google.android.gms.internal.mlkit_common.SmallHelpers.setText(wineryDetailsActivity, R.string.networkconnectivity_desc, wineryDetailsActivity.binding.errorView.txtTryAgain);
			return;
		}
		com.google.android.gms.internal.mlkit_common.SmallHelpers.setText(wineryDetailsActivity, R.string.no_internet_connection, wineryDetailsActivity.binding.errorView.txtErrorMessage);
		com.google.android.gms.internal.mlkit_common.SmallHelpers.setText(wineryDetailsActivity, R.string.try_again_when_you_are_online, wineryDetailsActivity.binding.errorView.txtTryAgain);
	}

	public WineryDetailsObserver(WineryDetailsActivity wineryDetailsActivity, boolean z) {
		this.activity = wineryDetailsActivity;
		this.initialLoad = z;
	}
}
