package com.soltator.requestbodies;

import app.core.ApiClient;
import com.google.gson.JsonElement;

public class Price {
    public final JsonElement local_price;

    /** The user's local price record, sent as its JSON. */
    public Price(Object localPrice) {
        this.local_price = ApiClient.GSON.toJsonTree(localPrice);
    }
}
