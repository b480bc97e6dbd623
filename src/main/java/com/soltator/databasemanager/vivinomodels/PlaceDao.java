/*
 * Describes the PLACE table with ten column Properties at indices 0 to 9. They follow the order of
 * Place's fields, from local_id through address. Local_id takes index 0 ahead of Id at 1, as Place
 * declares it first. Coordinates use Double columns and the count uses Integer. The constructor
 * forwards its config and session to EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;
import com.soltator.databasemanager.othermodels.Address;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class PlaceDao extends EntityDao<Place> {

    public static final String TABLENAME = "PLACE";

    public static class Properties {
        public static final Property Local_id = p(0, Long.class, "local_id");
        public static final Property Id = p(1, Long.class, "id");
        public static final Property Name = p(2, String.class, "name");
        public static final Property Category = p(3, String.class, "category");
        public static final Property Lat = p(4, Double.class, "lat");
        public static final Property Lng = p(5, Double.class, "lng");
        public static final Property Website = p(6, String.class, "website");
        public static final Property Foursquare = p(7, String.class, "foursquare");
        public static final Property Bought_vintages_count = p(8, Integer.class, "bought_vintages_count");
        /**
         * Address is declared as one column of the Address type instead of being spread over
         * several columns.
         */
        public static final Property Address = p(9, Address.class, "address");
    }

    public PlaceDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
