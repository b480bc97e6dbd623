package com.soltator.jsonModels;

import java.util.HashMap;

public class PurchaseOrderBody {
    public String coupon_code;
    public Float seen_total;
    public String pay_confirm_url;
    public Payment payment = new Payment();
    public Shipping shipping = new Shipping();

    public static class Payment {
        public String stripe_token;
        public HashMap<String, String> address;
    }

    public static class Shipping {
        public HashMap<String, String> address;
    }
}
