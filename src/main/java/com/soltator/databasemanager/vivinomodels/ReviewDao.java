/*
 * Maps Review to the REVIEW table through EntityDao, with ten Property constants that cover every
 * field of Review.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

public class ReviewDao extends EntityDao<Review> {

    public static final String TABLENAME = "REVIEW";

    /**
     * Local_id has ordinal 0 and Id has ordinal 1, the reverse of the order in which Review
     * declares them. Ordinals 2 to 9 then follow Review's field order. Each name string matches
     * the Java field name exactly, camel case included, as in "activityId" and "userId".
     */
    public static class Properties {
        public static final Property Local_id = p(0, Long.class, "local_id");
        public static final Property Id = p(1, Long.class, "id");
        public static final Property ActivityId = p(2, Long.class, "activityId");
        public static final Property Created_at = p(3, Date.class, "created_at");
        public static final Property Language = p(4, String.class, "language");
        public static final Property Note = p(5, String.class, "note");
        public static final Property Rating = p(6, Float.class, "rating");
        public static final Property UserId = p(7, Long.class, "userId");
        public static final Property User_vintage_id = p(8, Long.class, "user_vintage_id");
        public static final Property VintageId = p(9, Long.class, "vintageId");
    }

    public ReviewDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
