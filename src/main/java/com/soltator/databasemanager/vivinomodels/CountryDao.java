/*
 * Describes the COUNTRY table with its name and four column Properties. Id, Code, Name and
 * Regions_count sit at indices 0 to 3 in the order Country declares its fields. The constructor
 * just passes its config and session to EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class CountryDao extends EntityDao<Country> {

    public static final String TABLENAME = "COUNTRY";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Code = p(1, String.class, "code");
        public static final Property Name = p(2, String.class, "name");
        public static final Property Regions_count = p(3, Integer.class, "regions_count");
    }

    public CountryDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
