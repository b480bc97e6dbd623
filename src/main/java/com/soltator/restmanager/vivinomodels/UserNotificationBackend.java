/*
 * Entry of getUserNotifications: an id, a creation Date and a Parameters object whose getters
 * return the activity id and NotificationActivityType unchanged; either may be null.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.NotificationActivityType;
import java.util.Date;

public class UserNotificationBackend {
    public Long id;
    public Date created_at;
    public Parameters parameters;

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
