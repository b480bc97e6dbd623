package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.HashMap;

public class WineClubSubscriptionInfo implements Serializable {
    public String id;
    public SubscriptionStatus status;
    public WineClubBox boxNext;
    public WineClubBox boxPrevious;
    public HashMap<String, String> shippingAddress;
}
