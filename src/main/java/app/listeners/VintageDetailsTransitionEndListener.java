/*
 * When the shared-element enter transition ends, this listener unregisters itself from that
 * transition so it fires only once. It then tells the activity that the enter transition finished,
 * and does nothing if the activity is already finishing.
 */
package app.listeners;

import android.transition.Transition;

import com.soltator.activities.VintageDetailsActivity;

import app.transitions.SimpleTransitionListener;

public class VintageDetailsTransitionEndListener extends SimpleTransitionListener {

	public final VintageDetailsActivity activity;

	public VintageDetailsTransitionEndListener(VintageDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTransitionEnd(Transition transition) {
		if (activity.isFinishing()) return;
		Transition enterTransition = activity.getWindow().getSharedElementEnterTransition();
		enterTransition.removeListener(this);
		int i = VintageDetailsActivity.screenCode;
		activity.onEnterTransitionFinished();
	}
}
