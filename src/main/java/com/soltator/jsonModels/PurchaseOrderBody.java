/*
 * Request body for placing an order: coupon code, seen total and confirm URL. The payment and
 * shipping parts are created empty, so callers can set their addresses without creating them
 * first.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.Address;

import java.io.Serializable;

public class PurchaseOrderBody implements Serializable {
    public String coupon_code;
    public Float seen_total;
    public String pay_confirm_url;
    public Payment payment = new Payment();
    public Shipping shipping = new Shipping();

    public static class Payment implements Serializable {
        public String stripe_token;
        public Address address;
    }

    /**
     * This nested Shipping is a separate type from the top-level Shipping class in this package.
     */
    public static class Shipping implements Serializable {
        public Address address;
    }
}
