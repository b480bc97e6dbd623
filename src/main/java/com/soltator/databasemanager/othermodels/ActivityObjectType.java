/*
 * Activity object kinds. The tracking name is the constant's name unchanged, such as web_content.
 */
package com.soltator.databasemanager.othermodels;

public enum ActivityObjectType {
    menu_scan, story, style, toplist, user, web_content;

    public String getTrackingTypeName() {
        return name();
    }
}
