/*
 * Supplies a span count to the grid: FULL_SPAN (kind 0) returns 11, and HALF_SPAN, like any other
 * kind, returns 6.
 */
package app.listeners;

import grid.SpanGrid;

public final class VintageDetailsSpanProvider implements SpanGrid.CountSource {
	public static final VintageDetailsSpanProvider FULL_SPAN;
	public static final VintageDetailsSpanProvider HALF_SPAN;
	/**
	 * Only 0 selects 11; every other value selects 6.
	 */
	public final int kind;

	public VintageDetailsSpanProvider(int k) {
		this.kind = k;
	}

	static {
		FULL_SPAN = new VintageDetailsSpanProvider(0);
		HALF_SPAN = new VintageDetailsSpanProvider(1);
	}

	@Override
	public final int getCount() {
		switch (kind) {
			case 0: {
				return 11;
			}
			default: {
				return 6;
			}
		}
	}
}
