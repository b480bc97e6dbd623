package app.checkout.helpers;

import analytics.Analytics;

public final class CheckoutTracker {

    // Checkout events carry the screen the checkout was started from.
    public static void track(Object source, Object event) {
        Analytics.getInstance().track(event, "Source", String.valueOf(source));
    }
}
