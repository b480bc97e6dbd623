/*
 * Describes the WINE_STYLE_RELATED table for WineStyleRelated rows, with id, style_id and
 * related_style_id at positions 0 to 2.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class WineStyleRelatedDao extends EntityDao<WineStyleRelated> {

    public static final String TABLENAME = "WINE_STYLE_RELATED";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Style_id = p(1, Long.class, "style_id");
        /**
         * Both style columns are Long ids of the same kind, so a query by style must pick which
         * side to match: Style_id or Related_style_id.
         */
        public static final Property Related_style_id = p(2, Long.class, "related_style_id");
    }

    public WineStyleRelatedDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
