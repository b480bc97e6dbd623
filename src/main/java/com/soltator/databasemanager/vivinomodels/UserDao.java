/*
 * Maps User to the USER table through EntityDao, with one Property for each of the ten User
 * fields.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;
import com.soltator.databasemanager.othermodels.UserVisibility;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserDao extends EntityDao<User> {

    public static final String TABLENAME = "USER";

    /**
     * Ordinals 0 to 9 follow the order in which User declares its fields, and each name string is
     * the field name exactly as written.
     */
    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Alias = p(1, String.class, "alias");
        public static final Property Bio = p(2, String.class, "bio");
        public static final Property Website = p(3, String.class, "website");
        public static final Property Seo_name = p(4, String.class, "seo_name");
        public static final Property Is_featured = p(5, Boolean.class, "is_featured");
        public static final Property Purchase_order_count = p(6, Integer.class, "purchase_order_count");
        /**
         * Visibility uses the UserVisibility enum as its property type. The two image columns that
         * follow hold raw WineImage keys, which User's getWineImage and getBackgroundImage
         * resolve.
         */
        public static final Property Visibility = p(7, UserVisibility.class, "visibility");
        public static final Property Image_id = p(8, Long.class, "image_id");
        public static final Property Background_image_id = p(9, Long.class, "background_image_id");
    }

    public UserDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
