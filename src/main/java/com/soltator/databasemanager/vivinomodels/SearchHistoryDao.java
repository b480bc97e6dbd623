/*
 * Binds SearchHistory to the SEARCH_HISTORY table through EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchHistoryDao extends EntityDao<SearchHistory> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * A single key column at ordinal 0, matching the one field in SearchHistory.
     */
    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
    }

    public SearchHistoryDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
