/*
 * Enum with a single constant, BELOW_THRESHOLD, and no behaviour of its own.
 */
package com.soltator.databasemanager.vivinomodels;

public enum StatisticsStatus {
    BELOW_THRESHOLD
}
