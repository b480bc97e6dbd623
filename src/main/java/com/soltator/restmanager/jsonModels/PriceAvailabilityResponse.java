/*
 * Reply of getPromoPrices: a MarketBackend and PriceAvailabilityBackend entries whose JSON string
 * keys Gson parses to Long; Price holds id, amount and type.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.requestbodies.Price;
import java.util.Map;

public class PriceAvailabilityResponse {
    public MarketBackend market;
    public Map<Long, PriceAvailabilityBackend> vintages;

    public static class Price {
        public Long id;
        public Float amount;
        public PriceAvailabilityType type;
    }
}
