/*
 * Holds a price entry: a currency, a market price id and an embedded MarketPrice with an amount
 * and a discounted_from amount. MarketPrice is a nested plain class, not an Entity. It is reached
 * only through getMarketPrice or the public field, and both of its values are nullable Floats.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class PriceAvailability extends Entity {

    public Long id;
    public String currency;
    public Long market_price_id;
    public PriceAvailability.MarketPrice marketPrice;

    public Long getId() {
        return id;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getMarket_price_id() {
        return market_price_id;
    }

    public PriceAvailability.MarketPrice getMarketPrice() {
        return marketPrice;
    }

    public static class MarketPrice {

        public Float amount;
        public Float discounted_from;

        public Float getAmount() {
            return amount;
        }

        public Float getDiscounted_from() {
            return discounted_from;
        }
    }
}
