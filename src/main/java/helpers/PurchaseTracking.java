/*
 * Tracks the price-tap event through the shared analytics instance, tagged with the source it came
 * from.
 */
package helpers;

import analytics.Analytics;

public final class PurchaseTracking {

    public enum Event {
        PRICE_TAPPED;

        public void track(Object source) {
            Analytics.getInstance().track(this, "Source", source);
        }
    }
}
