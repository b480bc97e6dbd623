/*
 * Carries one nullable Float median_price.
 */
package com.soltator.restmanager.vivinomodels;

public class StyleMedianPriceBackend {
    public Float median_price;
}
