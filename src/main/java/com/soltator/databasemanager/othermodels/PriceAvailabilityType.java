/*
 * Price availability types, named ppc, vc and xdo.
 */
package com.soltator.databasemanager.othermodels;

public enum PriceAvailabilityType {
    ppc, vc, xdo
}
