/*
 * Enumerates three object kinds: STYLE, GRAPE and REGION.
 */
package com.soltator.databasemanager.vivinomodels;

public enum ObjectTypeId {
    STYLE, GRAPE, REGION
}
