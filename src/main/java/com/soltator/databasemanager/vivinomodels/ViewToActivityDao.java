/*
 * Describes the VIEW_TO_ACTIVITY table for ViewToActivity rows, with Property constants for id,
 * activityId and view at positions 0, 1 and 2.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class ViewToActivityDao extends EntityDao<ViewToActivity> {

    public static final String TABLENAME = "VIEW_TO_ACTIVITY";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property ActivityId = p(1, Long.class, "activityId");
        /**
         * Holds an Integer. ViewToActivity.ViewType.FEED.number() yields 0, its ordinal.
         */
        public static final Property View = p(2, Integer.class, "view");
    }

    public ViewToActivityDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
