/*
 * Reply of getPriceRange: two Range values and a currency string.
 */
package com.soltator.restmanager.vivinomodels;

public class PriceRange {
    public Range price_range;
    public Range defaults;
    public String currency;
}
