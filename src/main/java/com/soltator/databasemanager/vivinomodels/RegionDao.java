/*
 * Maps Region to the REGION table through EntityDao, with one Property for each of the six Region
 * fields.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class RegionDao extends EntityDao<Region> {

    public static final String TABLENAME = "REGION";

    /**
     * Ordinals 0 to 5 follow the order in which Region declares its fields. Each name string is
     * the field name exactly as written, so Parent_id refers to Region.parent_id and
     * Sub_regions_count to sub_regions_count.
     */
    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Name = p(1, String.class, "name");
        public static final Property Country = p(2, String.class, "country");
        public static final Property Parent_id = p(3, Long.class, "parent_id");
        public static final Property Sub_regions_count = p(4, Integer.class, "sub_regions_count");
        public static final Property Description = p(5, String.class, "description");
    }

    public RegionDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
