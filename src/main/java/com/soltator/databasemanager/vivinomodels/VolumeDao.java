/*
 * Describes the VOLUME table with id, name and short_name columns at positions 0 to 2, typed over
 * Volume, which is a plain class and not an Entity subclass.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

// The bottle types (sizes) that a price can come in
public class VolumeDao extends EntityDao<Volume> {

    public static final String TABLENAME = "VOLUME";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Name = p(1, String.class, "name");
        public static final Property Short_name = p(2, String.class, "short_name");
    }

    public VolumeDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
