/*
 * Describes the LATEST_REVIEW table as three Long columns: Id at 0, ReviewId at 1 and WineId at 2.
 * This matches the field order of LatestReview. The constructor only forwards its config and
 * session to EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class LatestReviewDao extends EntityDao<LatestReview> {

    public static final String TABLENAME = "LATEST_REVIEW";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property ReviewId = p(1, Long.class, "reviewId");
        public static final Property WineId = p(2, Long.class, "wineId");
    }

    public LatestReviewDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
