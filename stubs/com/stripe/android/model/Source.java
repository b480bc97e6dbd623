package com.stripe.android.model;

/**
 * Stand-in for a Stripe payment source.
 */
public class Source {

    private final String id;

    public Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
