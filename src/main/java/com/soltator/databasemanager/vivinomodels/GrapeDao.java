/*
 * Describes the GRAPE table with an Id column at index 0 and a String Name column at index 1, in
 * Grape's field order. The constructor only passes its arguments on to EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class GrapeDao extends EntityDao<Grape> {

    public static final String TABLENAME = "GRAPE";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Name = p(1, String.class, "name");
    }

    public GrapeDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
