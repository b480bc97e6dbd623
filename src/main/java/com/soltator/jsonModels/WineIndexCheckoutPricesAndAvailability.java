/*
 * Wraps the wine index checkout pricing and availability.
 */
package com.soltator.jsonModels;

public class WineIndexCheckoutPricesAndAvailability {
    public MerchantCheckoutPricesAndAvailability wine_index;
}
