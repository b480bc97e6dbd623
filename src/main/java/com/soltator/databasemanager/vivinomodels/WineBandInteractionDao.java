/*
 * Describes the WINE_BAND_INTERACTION table for WineBandInteraction rows, with id, weight and
 * viewType at positions 0 to 2.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class WineBandInteractionDao extends EntityDao<WineBandInteraction> {

    public static final String TABLENAME = "WINE_BAND_INTERACTION";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Weight = p(1, Float.class, "weight");
        /**
         * Uses the fully qualified feed.MarketCardType because this file does not import it.
         */
        public static final Property ViewType = p(2, feed.MarketCardType.class, "viewType");
    }

    public WineBandInteractionDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
