/*
 * Count source for grid sections that reports a fixed item count chosen by mode.
 */
package app.listeners;

import widgets.GridSection;

public final class VintageCountSource implements GridSection.CountSource {
	/**
	 * Two shared instances cover both modes, so callers do not need to build new ones.
	 */
	public static final VintageCountSource MODE_ZERO = new VintageCountSource(0);
	public static final VintageCountSource MODE_ONE  = new VintageCountSource(1);
	public final int mode;

	public VintageCountSource(int m){
		mode = m;
	}

	@Override
	public final int getCount() {
		// Mode 0 gives 13 items, and any other mode gives 8.
		switch(mode){
			case 0:
				return 13;
			default:
				return 8;
		}
	}
}
