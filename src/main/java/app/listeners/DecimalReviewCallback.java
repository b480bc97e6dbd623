/*
 * Forwards the review actions view model's feed dialog completion to the decimal review activity,
 * which handles it in onFeedDialogDone.
 */
package app.listeners;

import app.viewmodels.ReviewActionsViewModel;

import com.soltator.activities.DecimalReviewActivity;

public final class DecimalReviewCallback implements ReviewActionsViewModel.FeedDialogListener {

	public final DecimalReviewActivity activity;

	public DecimalReviewCallback(DecimalReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDone() {
		activity.onFeedDialogDone();
	}
}
