/*
 * Describes the WINE_TASTING_NOTE table for WineTastingNote rows, with a single Property, Id, at
 * position 0, matching the entity's only field.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class WineTastingNoteDao extends EntityDao<WineTastingNote> {

    public static final String TABLENAME = "WINE_TASTING_NOTE";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
    }

    public WineTastingNoteDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
