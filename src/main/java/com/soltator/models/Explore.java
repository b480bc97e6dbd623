/*
 * Chapter item for an explore query: the query and URL, the wine count, whether the call finished,
 * records matched, currency, the loaded vintages and their price map. callComplete is a Boolean,
 * so null is a separate state from false.
 */
package com.soltator.models;

import app.collections.PriceAvailabilityMap;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import java.util.ArrayList;
import java.util.Currency;

public class Explore extends ChapterContentItemBase {
    public String exploreQuery;
    public String url;
    public int numberOfWines;
    public Boolean callComplete;
    public Integer recordsMatched;
    public Currency currency;
    public ArrayList<Vintage> vintages;
    public PriceAvailabilityMap<PriceAvailabilityResponse.Price> priceMap;
}
