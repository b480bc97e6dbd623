/*
 * Context listener that runs the secondary owner's initialize() once a context is ready. The
 * context argument is unused.
 */
package app.listeners;

import android.content.Context;

import callbacks.ContextListener;

public class SecondaryContextListener implements ContextListener {
	public final SecondaryContextOwner owner;

	public SecondaryContextListener(final SecondaryContextOwner owner) {
		this.owner = owner;
	}

	@Override
	public void onContextReady(Context context) {
		owner.initialize();
	}

}
