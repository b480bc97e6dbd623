/*
 * Describes the GRAPE_TO_REGION table with three Long columns: Id at 0, GrapeId at 1 and RegionId
 * at 2. This matches GrapeToRegion's field order. The constructor forwards its config and session
 * unchanged to EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class GrapeToRegionDao extends EntityDao<GrapeToRegion> {

    public static final String TABLENAME = "GRAPE_TO_REGION";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property GrapeId = p(1, Long.class, "grapeId");
        public static final Property RegionId = p(2, Long.class, "regionId");
    }

    public GrapeToRegionDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
