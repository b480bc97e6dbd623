/*
 * Binds Ranking to the RANKING table through EntityDao, with a single key property.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class RankingDao extends EntityDao<Ranking> {

    public static final String TABLENAME = "RANKING";

    /**
     * Only the key column is mapped, as ordinal 0, which matches the one field in Ranking.
     */
    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
    }

    public RankingDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
