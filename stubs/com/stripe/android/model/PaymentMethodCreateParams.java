package com.stripe.android.model;

/**
 * Stand-in for Stripe's parameters for creating a card payment method.
 */
public class PaymentMethodCreateParams {

    public static class Card {
    }

    public final Card card;

    public final PaymentMethod.BillingDetails billingDetails;

    private PaymentMethodCreateParams(Card card, PaymentMethod.BillingDetails billingDetails) {
        this.card = card;
        this.billingDetails = billingDetails;
    }

    public static PaymentMethodCreateParams create(Card card, PaymentMethod.BillingDetails billingDetails) {
        return new PaymentMethodCreateParams(card, billingDetails);
    }
}
