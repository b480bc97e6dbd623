/*
 * Describes the ACTIVITY_STATISTICS table with its name and three column Properties at indices 0
 * to 2. They follow the order in which ActivityStatistics declares id, likes_count and
 * comments_count. The constructor only forwards its config and session to EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class ActivityStatisticsDao extends EntityDao<ActivityStatistics> {

    public static final String TABLENAME = "ACTIVITY_STATISTICS";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Likes_count = p(1, Integer.class, "likes_count");
        public static final Property Comments_count = p(2, Integer.class, "comments_count");
    }

    public ActivityStatisticsDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
