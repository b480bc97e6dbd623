/*
 * Cart subtotal for one bottle type: other sizes, the chosen count with its minimum, step and
 * maximum, currency, per-bottle and per-liter prices, total amount and a promo message.
 */
package com.soltator.jsonModels;

import java.util.Currency;
import java.util.List;

public class Subtotal {
    public Long bottleTypeId;
    public List<OtherSize> otherSizes;
    public Integer bottleCount;
    public Integer minimumBottleCount;
    public Integer increment;
    public Integer maximumBottleCount;
    public Currency currency;
    public Float pricePerBottle;
    public Integer pricePerLiter;
    public Double subtotalAmount;
    public String promoMessage;

    public static class OtherSize {
        public Long bottle_type_id;
    }
}
