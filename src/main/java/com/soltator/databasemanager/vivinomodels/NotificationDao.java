/*
 * Describes the NOTIFICATION table with a Long Id column at index 0 and a Date Created column at
 * index 1, in Notification's field order. The constructor passes its config and session to
 * EntityDao unchanged.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

public class NotificationDao extends EntityDao<Notification> {

    public static final String TABLENAME = "NOTIFICATION";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Created = p(1, Date.class, "created");
    }

    public NotificationDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
