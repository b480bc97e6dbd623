/*
 * Gives SpanGrid a fixed span count: variant 0 yields 2 and any other variant yields 9.
 */
package app.listeners;

import grid.SpanGrid;

public final class VintageDetailsSpanCount implements SpanGrid.CountSource {
    /**
     * Shared instances; TWO uses variant 0 and NINE uses variant 1.
     */
    public static final VintageDetailsSpanCount TWO = new VintageDetailsSpanCount(0);
    public static final VintageDetailsSpanCount NINE = new VintageDetailsSpanCount(1);

    public final int variant;

    public VintageDetailsSpanCount(int variant) {
        this.variant = variant;
    }

    @Override
    public final int count() {
        switch (variant) {
            case 0:
                return 2;
            default:
                return 9;
        }
    }
}
