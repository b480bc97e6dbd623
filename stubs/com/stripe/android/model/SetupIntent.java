package com.stripe.android.model;

/**
 * Stand-in for a Stripe setup intent. Payments are not rebuilt: unless a test sets it otherwise, a
 * setup intent is declined and asks for another payment method.
 */
public class SetupIntent implements StripeIntent {

    public static class Error {

        private final String message;

        public Error(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final String id;
    private final Status status;
    private final Error lastSetupError;

    public SetupIntent(String id) {
        this(id, Status.RequiresPaymentMethod, new Error("Your card was declined."));
    }

    public SetupIntent(String id, Status status, Error lastSetupError) {
        this.id = id;
        this.status = status;
        this.lastSetupError = lastSetupError;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public Error getLastSetupError() {
        return lastSetupError;
    }
}
