package com.stripe.android.model;

/**
 * Stand-in for Stripe's card brands, with their display names.
 */
public enum CardBrand {
    AmericanExpress("American Express"),
    Discover("Discover"),
    JCB("JCB"),
    DinersClub("Diners Club"),
    Visa("Visa"),
    MasterCard("Mastercard"),
    UnionPay("UnionPay"),
    Unknown("Unknown");

    /**
     * Keeps only display names; Stripe's brands also carry codes.
     */
    private final String displayName;

    CardBrand(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
