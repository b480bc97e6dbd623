/*
 * Forwards the context-available event to its SplashHost by calling inject(); the Context itself
 * is not used.
 */
package app.listeners;

import android.content.Context;

import app.contextaware.ContextListener;

public class SplashContextListener implements ContextListener {

	public final SplashHost activity;

	public SplashContextListener(SplashHost activity) {
		this.activity = activity;
	}

	@Override
	public void onContextAvailable(Context context) {
		activity.inject();
	}
}
