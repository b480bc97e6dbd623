package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.Address;

public class PurchaseOrderBody {
    public String coupon_code;
    public Float seen_total;
    public String pay_confirm_url;
    public Payment payment = new Payment();
    public Shipping shipping = new Shipping();

    public static class Payment {
        public String stripe_token;
        public Address address;
    }

    public static class Shipping {
        public Address address;
    }
}
