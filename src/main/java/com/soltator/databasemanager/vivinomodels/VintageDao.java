/*
 * Describes the VINTAGE table for Vintage rows, with one Property per field at positions 0 to 4.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class VintageDao extends EntityDao<Vintage> {

    public static final String TABLENAME = "VINTAGE";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Wine_id = p(1, Long.class, "wine_id");
        public static final Property Year = p(2, String.class, "year");
        public static final Property Image_id = p(3, Long.class, "image_id");
        /**
         * Declared with the nested Vintage.Statistics type, which implements java.io.Serializable,
         * so the count and the average together make up a single column entry.
         */
        public static final Property Local_statistics = p(4, Vintage.Statistics.class, "local_statistics");
    }

    public VintageDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
