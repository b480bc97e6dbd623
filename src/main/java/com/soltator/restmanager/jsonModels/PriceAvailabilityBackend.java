/*
 * One value of PriceAvailabilityResponse.vintages: a PriceAvailabilityResponse.Price plus a small
 * MyVintage with id, String year and WineBackend.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.requestbodies.Price;

public class PriceAvailabilityBackend {
    public PriceAvailabilityResponse.Price price;
    public MyVintage vintage;

    public static class MyVintage {
        public Long id;
        public String year;
        public com.soltator.restmanager.vivinomodels.WineBackend wine;
    }
}
