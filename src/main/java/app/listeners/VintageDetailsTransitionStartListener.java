/*
 * At the start of a transition, makes the activity's shared image fully opaque by setting its
 * image alpha to the maximum, 255.
 */
package app.listeners;

import android.transition.Transition;

import com.soltator.activities.VintageDetailsActivity;

import app.transitions.SimpleTransitionListener;

public class VintageDetailsTransitionStartListener extends SimpleTransitionListener {

	public final VintageDetailsActivity activity;

	public VintageDetailsTransitionStartListener(VintageDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTransitionStart(Transition transition) {
		activity.sharedImage.setImageAlpha(255);
	}
}
