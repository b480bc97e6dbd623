/*
 * Describes the PRICE_AVAILABILITY table with four columns: Id at 0, Currency at 1,
 * Market_price_id at 2 and MarketPrice at 3. This follows the field order of PriceAvailability.
 * The constructor passes its config and session straight to EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class PriceAvailabilityDao extends EntityDao<PriceAvailability> {

    public static final String TABLENAME = "PRICE_AVAILABILITY";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Currency = p(1, String.class, "currency");
        public static final Property Market_price_id = p(2, Long.class, "market_price_id");
        /**
         * The nested MarketPrice type is declared as a column of its own, beside the separate Long
         * Market_price_id column at index 2.
         */
        public static final Property MarketPrice = p(3, PriceAvailability.MarketPrice.class, "marketPrice");
    }

    public PriceAvailabilityDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
