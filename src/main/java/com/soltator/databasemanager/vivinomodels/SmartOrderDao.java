/*
 * Maps SmartOrder to the SMART_ORDER table through EntityDao, with one Property per field.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

public class SmartOrderDao extends EntityDao<SmartOrder> {

    public static final String TABLENAME = "SMART_ORDER";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property InteractionDate = p(1, Date.class, "interactionDate");
        public static final Property Weight = p(2, Float.class, "weight");
        /**
         * The MarketCardType enum class itself is the property type, matching SmartOrder.type. It
         * is written with its full package name here, while SmartOrder imports it instead.
         */
        public static final Property Type = p(3, feed.MarketCardType.class, "type");
    }

    public SmartOrderDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
