/*
 * Describes the FOOD table with one id column at index 0, matching Food's single field. The
 * constructor hands its arguments to EntityDao unchanged.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class FoodDao extends EntityDao<Food> {

    public static final String TABLENAME = "FOOD";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
    }

    public FoodDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
