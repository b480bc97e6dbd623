/*
 * Two nested enums, one constant each, in an otherwise empty class.
 */
package com.soltator.databasemanager.vivinomodels;

public class UserVintageUnified {

    public enum ActionType {
        WAS_ADDED_CELLAR
    }

    public enum CustomColumns {
        SECTION
    }
}
