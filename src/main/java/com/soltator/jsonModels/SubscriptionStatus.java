/*
 * Subscription status. getTrackingName lowercases the name with Locale.US, so CANCELLED gives
 * cancelled on any device.
 */
package com.soltator.jsonModels;

import java.util.Locale;

public enum SubscriptionStatus {
    ACTIVE, CANCELLED;

    public String getTrackingName() {
        return name().toLowerCase(Locale.US);
    }
}
