/*
 * Maps UserStatistics to the USER_STATISTICS table through EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserStatisticsDao extends EntityDao<UserStatistics> {

    public static final String TABLENAME = "USER_STATISTICS";

    /**
     * Ordinals 0 to 4 follow UserStatistics' field order. Id holds the user's id, which is how
     * User.getUserStatistics finds a row, and the four Integer counts follow it.
     */
    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Followers_count = p(1, Integer.class, "followers_count");
        public static final Property Ratings_count = p(2, Integer.class, "ratings_count");
        public static final Property Wishlist_count = p(3, Integer.class, "wishlist_count");
        public static final Property Followings_count = p(4, Integer.class, "followings_count");
    }

    public UserStatisticsDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
