/*
 * Runnable with two modes for MainActivity: mode 0 turns paging back on in the view pager, and any
 * other mode expands the app bar with animation.
 */
package app.listeners;

import com.soltator.activities.MainActivity;

public final class MainActivityRunnable implements Runnable {
	public final int mode;
	public final MainActivity activity;

	@Override
	public final void run() {
		switch (this.mode) {
			case 0:
				this.activity.binding.viewPager.setPagingEnabled(true);
				return;
			default:
				this.activity.binding.appBarLayout.setExpanded(true, true);
				return;
		}
	}

	public MainActivityRunnable(MainActivity mainActivity, int i) {
		this.mode = i;
		this.activity = mainActivity;
	}
}
