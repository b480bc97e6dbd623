/*
 * Describes the WINE_TYPE_FILTER table for WineTypeFilter rows. Its one Property, Id at position
 * 0, mirrors the entity's only field.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class WineTypeFilterDao extends EntityDao<WineTypeFilter> {

    public static final String TABLENAME = "WINE_TYPE_FILTER";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
    }

    public WineTypeFilterDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
