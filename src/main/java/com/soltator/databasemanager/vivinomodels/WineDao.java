/*
 * Describes the WINE table for Wine rows, with one Property per field at positions 0 to 4 in field
 * order.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class WineDao extends EntityDao<Wine> {

    public static final String TABLENAME = "WINE";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Name = p(1, String.class, "name");
        public static final Property Non_vintage = p(2, Boolean.class, "non_vintage");
        /**
         * Style_id and Winery_id hold bare ids. Wine itself has no method that loads the style or
         * winery they point at.
         */
        public static final Property Style_id = p(3, Long.class, "style_id");
        public static final Property Winery_id = p(4, Long.class, "winery_id");
    }

    public WineDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
