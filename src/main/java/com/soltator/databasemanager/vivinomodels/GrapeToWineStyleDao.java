/*
 * Describes the GRAPE_TO_WINE_STYLE table with four columns. The Boolean Typically column sits at
 * index 1, ahead of GrapeId at 2 and WineStyleId at 3. This mirrors the field order of
 * GrapeToWineStyle rather than putting the ids first. The constructor passes its config and
 * session to EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class GrapeToWineStyleDao extends EntityDao<GrapeToWineStyle> {

    public static final String TABLENAME = "GRAPE_TO_WINE_STYLE";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Typically = p(1, Boolean.class, "typically");
        public static final Property GrapeId = p(2, Long.class, "grapeId");
        public static final Property WineStyleId = p(3, Long.class, "wineStyleId");
    }

    public GrapeToWineStyleDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
