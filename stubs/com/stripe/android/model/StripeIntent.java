package com.stripe.android.model;

/**
 * Stand-in for Stripe's payment or setup intent type.
 */
public interface StripeIntent {

    enum Status {
        RequiresPaymentMethod, Succeeded
    }

    String getId();

    Status getStatus();
}
