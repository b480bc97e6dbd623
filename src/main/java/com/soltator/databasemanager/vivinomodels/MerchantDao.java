/*
 * Describes the MERCHANT table with three columns: Id at 0, Name at 1 and Image_id at 2. Image_id
 * stores a Long key rather than an image object. The constructor forwards its arguments to
 * EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class MerchantDao extends EntityDao<Merchant> {

    public static final String TABLENAME = "MERCHANT";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Name = p(1, String.class, "name");
        public static final Property Image_id = p(2, Long.class, "image_id");
    }

    public MerchantDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
