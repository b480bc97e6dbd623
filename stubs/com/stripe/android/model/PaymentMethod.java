package com.stripe.android.model;

import java.util.Map;

/**
 * Stand-in for Stripe's payment method model: only its billing details are used.
 */
public class PaymentMethod {

    public static class BillingDetails {
        public final String name;
        public final Map<String, String> address;

        public BillingDetails(String name, Map<String, String> address) {
            this.name = name;
            this.address = address;
        }
    }
}
