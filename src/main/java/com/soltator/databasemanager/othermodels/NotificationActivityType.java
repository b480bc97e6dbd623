/*
 * Notification activity types, of which ACOMMENT is the only one.
 */
package com.soltator.databasemanager.othermodels;

public enum NotificationActivityType {
    ACOMMENT
}
