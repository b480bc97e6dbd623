/*
 * Persisted notification with a creation time and a nested Parameters object that carries an
 * activity id and an activity type. Its status is not a field: getNotificationStatus loads a
 * NotificationStatus row keyed by this notification's own id on every call.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;
import com.soltator.databasemanager.othermodels.NotificationActivityType;

import app.database.DaoSession;

import java.util.Date;

public class UserNotification extends Entity {

    public Long id;
    public Date created_at;
    public UserNotification.Parameters notificationParameters;

    public Long getId() {
        return id;
    }

    public UserNotification.Parameters getNotificationParameters() {
        return notificationParameters;
    }

    public NotificationStatus getNotificationStatus() {
        return DaoSession.getNotificationStatusDao().load(id);
    }

    /**
     * Plain holder mapped as a single column of the notification, not stored as a row of its own.
     */
    public static class Parameters {

        public Long activity_id;
        public NotificationActivityType activity;

        public Long getActivity_id() {
            return activity_id;
        }

        public NotificationActivityType getActivity() {
            return activity;
        }
    }
}
