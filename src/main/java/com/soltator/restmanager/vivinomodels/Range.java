/*
 * Nullable Float minimum and maximum; nothing here checks their order.
 */
package com.soltator.restmanager.vivinomodels;

public class Range {
    public Float minimum;
    public Float maximum;
}
