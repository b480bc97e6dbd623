/*
 * Describes the ACTIVITY table for Activity rows with a table name and one Property per column.
 * The indices 0 to 3 follow the order in which Activity declares id, object_id, object_type and
 * occurred_at. Object_type carries the ActivityObjectType enum type and Occurred_at carries Date.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;
import com.soltator.databasemanager.othermodels.ActivityObjectType;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

public class ActivityDao extends EntityDao<Activity> {

    public static final String TABLENAME = "ACTIVITY";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Object_id = p(1, Long.class, "object_id");
        public static final Property Object_type = p(2, ActivityObjectType.class, "object_type");
        public static final Property Occurred_at = p(3, Date.class, "occurred_at");
    }

    /**
     * Hands its config and session straight to EntityDao; this class adds only the constants
     * above.
     */
    public ActivityDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
