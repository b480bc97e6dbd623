/*
 * Lists the kinds of reportable content and gives each a lowercase tracking name.
 */
package com.soltator.databasemanager.othermodels;

public enum UGCReportObjectType {
    COMMENT;

    public String getEntityNameForTracking() {
        // Locale.ROOT makes COMMENT always become "comment", whatever the device locale.
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
