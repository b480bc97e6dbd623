/*
 * Holds one activity row: the object it concerns, that object's type and when it happened. Its
 * user context and its statistics are both loaded through the shared DAO session, keyed by this
 * activity's own id. Those rows must therefore be stored under the same id. Nothing is cached
 * here, so each getter call goes back to its DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;
import com.soltator.databasemanager.othermodels.ActivityObjectType;

import app.database.DaoSession;

import java.util.Date;

public class Activity extends Entity {

    public Long id;
    public Long object_id;
    public ActivityObjectType object_type;
    public Date occurred_at;

    public Long getId() {
        return id;
    }

    public Long getObject_id() {
        return object_id;
    }

    public ActivityObjectType getObject_type() {
        return object_type;
    }

    public UserContext getUserContext() {
        return DaoSession.getUserContextDao().load(id);
    }

    public ActivityStatistics getActivityStatistics() {
        return DaoSession.getActivityStatisticsDao().load(id);
    }
}
