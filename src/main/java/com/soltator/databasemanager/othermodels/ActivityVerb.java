/*
 * The two verbs an activity entry can carry.
 */
package com.soltator.databasemanager.othermodels;

public enum ActivityVerb {
    recommended, reviewed
}
