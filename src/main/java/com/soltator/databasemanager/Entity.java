/*
 * update, refresh and delete all go through dao(), which uses the DAO attached to this row if
 * there is one and otherwise asks DaoSession.
 */
package com.soltator.databasemanager;

import org.greenrobot.greendao.AbstractDao;

import app.database.DaoSession;

/** A stored row that updates, refreshes and deletes itself through its DAO. */
public class Entity implements java.io.Serializable {

    transient AbstractDao<?, ?> dao;

    @SuppressWarnings("unchecked")
    private AbstractDao<Object, ?> dao() {
        Class<?> type = getClass();
        while (type.getSuperclass() != Entity.class) type = type.getSuperclass();
        return (AbstractDao<Object, ?>) (dao != null ? dao : DaoSession.dao(type));
    }

    public void update() {
        dao().update(this);
    }

    public void refresh() {
        dao().refresh(this);
    }

    public void delete() {
        dao().delete(this);
    }
}
