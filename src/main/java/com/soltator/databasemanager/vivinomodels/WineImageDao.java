/*
 * Describes the WINE_IMAGE table for WineImage rows, storing each variation as a String column,
 * the form WineImage keeps after converting from Uri.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class WineImageDao extends EntityDao<WineImage> {

    public static final String TABLENAME = "WINE_IMAGE";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Location = p(1, String.class, "location");
        public static final Property Variation_large = p(2, String.class, "variation_large");
        public static final Property Variation_small_square = p(3, String.class, "variation_small_square");
        public static final Property Variation_medium_square = p(4, String.class, "variation_medium_square");
        /**
         * Positions follow this list, not the field order in WineImage: Placeholder is 5 and
         * Variation_medium is 6.
         */
        public static final Property Placeholder = p(5, String.class, "placeholder");
        public static final Property Variation_medium = p(6, String.class, "variation_medium");
    }

    public WineImageDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
