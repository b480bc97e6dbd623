/*
 * Holds only one public string constant, INTERESTED, and no instance state.
 */
package com.soltator.databasemanager.vivinomodels;

public class WinePreferenceGroup {

    public static final String INTERESTED = "interested";
}
