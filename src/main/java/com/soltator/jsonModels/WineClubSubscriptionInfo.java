package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.HashMap;

public class WineClubSubscriptionInfo implements Serializable {
    public String id;
    public SubscriptionStatus status;
    public WineClubBox boxNext;
    public WineClubBox boxPrevious;
    public HashMap<String, String> shippingAddress;
    public HashMap<String, String> billingAddress;
    public WineClubOptions option;
    public Payment payment;

    // The card the club charges: the payment method and the setup intent that saved it
    public static class Payment implements Serializable {
        public long paymentId;
        public String setupintentId;
    }
}
