/*
 * Maps UserAdventure to the USER_ADVENTURE table through EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;
import com.soltator.databasemanager.othermodels.Progress;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserAdventureDao extends EntityDao<UserAdventure> {

    public static final String TABLENAME = "USER_ADVENTURE";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property UserId = p(1, Long.class, "userId");
        public static final Property CompletedProgress = p(2, Integer.class, "completedProgress");
        /**
         * The Adventure and Progress columns take the object classes themselves as their property
         * types. This matches UserAdventure's embedded object fields rather than id columns
         * pointing to other tables, while UserId and CompletedProgress are plain Long and Integer
         * columns.
         */
        public static final Property Adventure = p(3, Adventure.class, "adventure");
        public static final Property Progress = p(4, Progress.class, "progress");
    }

    public UserAdventureDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
