/*
 * Context listener that runs the owner's initialize() once a context is ready. The context itself
 * is ignored.
 */
package app.listeners;

import android.content.Context;

import callbacks.ContextListener;

public class OwnerContextListener implements ContextListener {
	public final ContextOwner owner;

	public OwnerContextListener(final ContextOwner owner) {
		this.owner = owner;
	}

	@Override
	public void onContextReady(Context context) {
		owner.initialize();
	}

}
