/*
 * Maps UserNotification to the USER_NOTIFICATION table through EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

public class UserNotificationDao extends EntityDao<UserNotification> {

    public static final String TABLENAME = "USER_NOTIFICATION";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Created_at = p(1, Date.class, "created_at");
        /**
         * The nested UserNotification.Parameters class is the property type, so activity_id and
         * activity are stored together as one column value rather than as separate columns.
         */
        public static final Property NotificationParameters = p(2, UserNotification.Parameters.class, "notificationParameters");
    }

    public UserNotificationDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
