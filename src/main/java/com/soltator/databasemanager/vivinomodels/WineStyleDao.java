/*
 * Describes the WINE_STYLE table for WineStyle rows, with one Property per field at positions 0 to
 * 4.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class WineStyleDao extends EntityDao<WineStyle> {

    public static final String TABLENAME = "WINE_STYLE";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Name = p(1, String.class, "name");
        public static final Property Seo_name = p(2, String.class, "seo_name");
        public static final Property Region_id = p(3, Long.class, "region_id");
        /**
         * Declared as String.class to match WineStyle's String field, unlike the Long-typed id
         * columns above it.
         */
        public static final Property Background_image_id = p(4, String.class, "background_image_id");
    }

    public WineStyleDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
