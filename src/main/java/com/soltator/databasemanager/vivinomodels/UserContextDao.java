/*
 * Maps UserContext to the USER_CONTEXT table through EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserContextDao extends EntityDao<UserContext> {

    public static final String TABLENAME = "USER_CONTEXT";

    /**
     * Two columns, ordinals 0 and 1, match UserContext's id and like_id fields by name.
     */
    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Like_id = p(1, Long.class, "like_id");
    }

    public UserContextDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
