/*
 * Describes the DRINKING_WINDOW table with three columns: Id at 0, Start_year at 1 and End_year at
 * 2. This matches the field order of DrinkingWindow. The constructor passes its config and session
 * straight through to EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class DrinkingWindowDao extends EntityDao<DrinkingWindow> {

    public static final String TABLENAME = "DRINKING_WINDOW";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Start_year = p(1, Integer.class, "start_year");
        public static final Property End_year = p(2, Integer.class, "end_year");
    }

    public DrinkingWindowDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
