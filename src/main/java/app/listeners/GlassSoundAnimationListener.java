/*
 * Animation listener that plays the glass-breaking sound once the vintage details animation
 * finishes.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.animation.Animation;

import com.soltator.activities.VintageDetailsActivity;

import soltator.web.app.R;

public class GlassSoundAnimationListener implements Animation.AnimationListener {
	public final VintageDetailsActivity activity;

	public GlassSoundAnimationListener(final VintageDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A new player is created on each animation end, so repeated animations can overlap their
		// sounds.
		MediaPlayer mediaPlayer = MediaPlayer.create(activity, R.raw.glass_breaking);
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Releasing in the completion callback frees each player's native resources once
				// its playback ends.
				mp.release();
			}
		});
		mediaPlayer.start();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// Not used just implement interface
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Not used just implement interface
	}
}
