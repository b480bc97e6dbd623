/*
 * Maps UserVintage to the USER_VINTAGE table through EntityDao, exposing all sixteen UserVintage
 * fields as Property constants.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

public class UserVintageDao extends EntityDao<UserVintage> {

    public static final String TABLENAME = "USER_VINTAGE";

    /**
     * Ordinals 0 to 15 follow the order in which UserVintage declares its fields, with Local_id
     * first and Id second. Every name string equals the Java field name.
     */
    public static class Properties {
        public static final Property Local_id = p(0, Long.class, "local_id");
        public static final Property Id = p(1, Long.class, "id");
        public static final Property User_id = p(2, Long.class, "user_id");
        public static final Property Vintage_id = p(3, Long.class, "vintage_id");
        /**
         * Local_label_id, Review_id and Place_id hold the local_id values of LabelScan, Review and
         * Place, as UserVintage's setters write them, whereas Drinking_window_id holds a
         * DrinkingWindow's id.
         */
        public static final Property Local_label_id = p(4, Long.class, "local_label_id");
        public static final Property Review_id = p(5, Long.class, "review_id");
        public static final Property Place_id = p(6, Long.class, "place_id");
        public static final Property Drinking_window_id = p(7, Long.class, "drinking_window_id");
        public static final Property Created_at = p(8, Date.class, "created_at");
        public static final Property Cellared_at = p(9, Date.class, "cellared_at");
        public static final Property Scanned_at = p(10, Date.class, "scanned_at");
        public static final Property Wishlisted_at = p(11, Date.class, "wishlisted_at");
        public static final Property Cellar_count = p(12, Integer.class, "cellar_count");
        public static final Property Personal_note = p(13, String.class, "personal_note");
        /**
         * The last two properties use the nested Price and Corrections classes as their types.
         * Each whole object therefore maps to a single column, rather than amount, currency,
         * winery_name or vintage_year each getting a column of its own.
         */
        public static final Property Local_price = p(14, UserVintage.Price.class, "local_price");
        public static final Property Local_corrections = p(15, UserVintage.Corrections.class, "local_corrections");
    }

    public UserVintageDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
