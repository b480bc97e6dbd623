/*
 * Maps QuickCompare entities to the QUICK_COMPARE table through the shared EntityDao base, and
 * exposes its three columns as Property constants for building queries.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class QuickCompareDao extends EntityDao<QuickCompare> {

    public static final String TABLENAME = "QUICK_COMPARE";

    /**
     * Each constant pairs a column ordinal with its Java type and name, and the ordinals run from
     * 0 to 2 with no gaps.
     */
    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Label_id = p(1, Long.class, "label_id");
        public static final Property User_vintage_id = p(2, Long.class, "user_vintage_id");
    }

    public QuickCompareDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
