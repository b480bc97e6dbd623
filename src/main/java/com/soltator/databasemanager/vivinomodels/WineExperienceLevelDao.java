/*
 * Describes the WINE_EXPERIENCE_LEVEL table for WineExperienceLevel rows, with two columns: id at
 * position 0 and thresholds_ratings_count at position 1.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class WineExperienceLevelDao extends EntityDao<WineExperienceLevel> {

    public static final String TABLENAME = "WINE_EXPERIENCE_LEVEL";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        /**
         * The column name keeps the plural thresholds_ prefix used by the entity field.
         */
        public static final Property Thresholds_ratings_count = p(1, Integer.class, "thresholds_ratings_count");
    }

    public WineExperienceLevelDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
