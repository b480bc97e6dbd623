/*
 * Chapter item for one vintage: its id, the loaded vintage, a checkout price, the price
 * availability type, and whether the call finished.
 */
package com.soltator.models;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

public class OneVintage extends ChapterContentItemBase {
    public Long vintageId;
    public Vintage vintage;
    public CheckoutPriceBackend checkoutPrice;
    public PriceAvailabilityType priceAvailabilityType;
    public Boolean callComplete;
}
