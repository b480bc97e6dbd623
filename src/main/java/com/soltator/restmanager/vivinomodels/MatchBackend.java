/*
 * One explore hit: a VintageBackend with its PriceAvailabilityResponse.Price, either possibly
 * null.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.requestbodies.Price;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

public class MatchBackend {
    public VintageBackend vintage;
    public PriceAvailabilityResponse.Price price;
}
