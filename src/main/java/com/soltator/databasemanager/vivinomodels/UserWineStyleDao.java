/*
 * Describes the USER_WINE_STYLE table for UserWineStyle rows: a table name plus one greenDAO
 * Property constant per column, which queries use to name columns, for example
 * Properties.User_id.eq(...).
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserWineStyleDao extends EntityDao<UserWineStyle> {

    public static final String TABLENAME = "USER_WINE_STYLE";

    public static class Properties {
        /**
         * The first arguments run 0 to 6 without gaps, in the same order as the fields of
         * UserWineStyle, so a new column would take 7.
         */
        public static final Property Id = p(0, Long.class, "id");
        public static final Property User_id = p(1, Long.class, "user_id");
        public static final Property Style_id = p(2, Long.class, "style_id");
        public static final Property Ratings_count = p(3, Integer.class, "ratings_count");
        public static final Property Level_id = p(4, Long.class, "level_id");
        public static final Property Ranking_country_id = p(5, Long.class, "ranking_country_id");
        public static final Property Ranking_friends_id = p(6, Long.class, "ranking_friends_id");
    }

    public UserWineStyleDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
