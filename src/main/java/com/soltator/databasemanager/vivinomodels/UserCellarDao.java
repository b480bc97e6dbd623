/*
 * Maps UserCellar to the USER_CELLAR table through EntityDao, with one Property per field.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;
import com.soltator.databasemanager.othermodels.CellarHistoryType;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

public class UserCellarDao extends EntityDao<UserCellar> {

    public static final String TABLENAME = "USER_CELLAR";

    /**
     * Ordinals 0 to 4 follow UserCellar's field order, and Type uses the CellarHistoryType enum
     * class as its property type. Local_cellar_id is exposed here even though the entity gives it
     * no getter, so queries can still filter on it.
     */
    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Local_cellar_id = p(1, Long.class, "local_cellar_id");
        public static final Property Count = p(2, Integer.class, "count");
        public static final Property Created_at = p(3, Date.class, "created_at");
        public static final Property Type = p(4, CellarHistoryType.class, "type");
    }

    public UserCellarDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
