/*
 * Maps TopList to the TOP_LIST table through EntityDao, with one Property for each of the eleven
 * TopList fields.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

public class TopListDao extends EntityDao<TopList> {

    public static final String TABLENAME = "TOP_LIST";

    /**
     * Ordinals 0 to 10 follow the order in which TopList declares its fields, and each name string
     * is the field name exactly as written.
     */
    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Name = p(1, String.class, "name");
        public static final Property Description = p(2, String.class, "description");
        public static final Property Short_description = p(3, String.class, "short_description");
        public static final Property Seo_name = p(4, String.class, "seo_name");
        public static final Property Country = p(5, String.class, "country");
        public static final Property State = p(6, String.class, "state");
        public static final Property Level = p(7, Integer.class, "level");
        public static final Property Updated_at = p(8, Date.class, "updated_at");
        /**
         * Image_id and Author_id hold raw keys only. Turning them into WineImage and User objects
         * happens in TopList's getWineImage and getLocalAuthor.
         */
        public static final Property Image_id = p(9, Long.class, "image_id");
        public static final Property Author_id = p(10, Long.class, "author_id");
    }

    public TopListDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
