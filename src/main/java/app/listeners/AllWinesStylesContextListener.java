/*
 * Forwards the context-available event to its host by calling inject(), without using the supplied
 * Context.
 */
package app.listeners;

import android.content.Context;

import app.contextaware.ContextListener;

public class AllWinesStylesContextListener implements ContextListener {

	public final AllWinesStylesHost activity;

	public AllWinesStylesContextListener(AllWinesStylesHost activity) {
		this.activity = activity;
	}

	@Override
	public void onContextAvailable(Context context) {
		activity.inject();
	}
}
