/*
 * Describes the MATCH_PERCENTAGE table with an Id column at 0, an Integer MatchPercentage column
 * at 1 and a String Status column at 2. This follows MatchPercentage's field order. The
 * constructor passes its config and session through to EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class MatchPercentageDao extends EntityDao<MatchPercentage> {

    public static final String TABLENAME = "MATCH_PERCENTAGE";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property MatchPercentage = p(1, Integer.class, "matchPercentage");
        public static final Property Status = p(2, String.class, "status");
    }

    public MatchPercentageDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
