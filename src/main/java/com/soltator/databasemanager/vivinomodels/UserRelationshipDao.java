/*
 * Maps UserRelationship to the USER_RELATIONSHIP table through EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserRelationshipDao extends EntityDao<UserRelationship> {

    public static final String TABLENAME = "USER_RELATIONSHIP";

    /**
     * Id, at ordinal 0, carries the owning user's id, because User.getUserRelationship loads rows
     * by that value. The two Boolean flags follow as ordinals 1 and 2.
     */
    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Follow_requested = p(1, Boolean.class, "follow_requested");
        public static final Property Is_followed_by_me = p(2, Boolean.class, "is_followed_by_me");
    }

    public UserRelationshipDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
