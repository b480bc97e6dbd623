/*
 * Describes the NOTIFICATION_STATUS table with an Id column at index 0 and a Boolean Read column
 * at index 1, matching NotificationStatus's field order. The constructor only forwards its config
 * and session to EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class NotificationStatusDao extends EntityDao<NotificationStatus> {

    public static final String TABLENAME = "NOTIFICATION_STATUS";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Read = p(1, Boolean.class, "read");
    }

    public NotificationStatusDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
