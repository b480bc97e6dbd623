/*
 * Describes the FOOD_TO_WINE_STYLE table with three Long columns: Id at 0, FoodId at 1 and
 * WineStyleId at 2. This matches the order in which FoodToWineStyle declares its fields. The
 * constructor forwards its config and session to EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class FoodToWineStyleDao extends EntityDao<FoodToWineStyle> {

    public static final String TABLENAME = "FOOD_TO_WINE_STYLE";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property FoodId = p(1, Long.class, "foodId");
        public static final Property WineStyleId = p(2, Long.class, "wineStyleId");
    }

    public FoodToWineStyleDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
