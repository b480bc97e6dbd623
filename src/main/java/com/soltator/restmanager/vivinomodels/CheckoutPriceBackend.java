/*
 * Adds a currency string and nullable vintage_id to CheckoutPrice and declares Serializable.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.CheckoutPrice;
import java.io.Serializable;

public class CheckoutPriceBackend extends CheckoutPrice implements Serializable {
    public String currency;
    public Long vintage_id;
}
