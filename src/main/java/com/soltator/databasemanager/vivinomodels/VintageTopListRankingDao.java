/*
 * Describes the VINTAGE_TOP_LIST_RANKING table with Property constants for id, topListId,
 * vintage_id and rank at positions 0 to 3.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class VintageTopListRankingDao extends EntityDao<VintageTopListRanking> {

    public static final String TABLENAME = "VINTAGE_TOP_LIST_RANKING";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        /**
         * Column names keep the entity's mixed naming, camelCase topListId next to snake_case
         * vintage_id, so queries must use these exact strings.
         */
        public static final Property TopListId = p(1, Long.class, "topListId");
        public static final Property Vintage_id = p(2, Long.class, "vintage_id");
        public static final Property Rank = p(3, Integer.class, "rank");
    }

    public VintageTopListRankingDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
