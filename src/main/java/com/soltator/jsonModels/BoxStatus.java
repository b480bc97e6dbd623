/*
 * Status of a club box. getTrackingName lowercases the name with Locale.US, so SHIPPED always
 * gives shipped, whatever the device locale.
 */
package com.soltator.jsonModels;

import java.util.Locale;

public enum BoxStatus {
    SCHEDULED, SHIPPED, PREVIEW_ERROR;

    public String getTrackingName() {
        return name().toLowerCase(Locale.US);
    }
}
