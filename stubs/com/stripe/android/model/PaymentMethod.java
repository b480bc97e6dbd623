package com.stripe.android.model;

/**
 * Stand-in for Stripe's payment method model: only its billing details are used.
 */
public class PaymentMethod {

    public static class BillingDetails {
    }
}
