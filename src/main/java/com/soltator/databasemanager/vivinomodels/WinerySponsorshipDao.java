/*
 * Describes the WINERY_SPONSORSHIP table for WinerySponsorship rows, with one Property per field
 * at positions 0 to 5, in the same order as the constructor's parameters.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class WinerySponsorshipDao extends EntityDao<WinerySponsorship> {

    public static final String TABLENAME = "WINERY_SPONSORSHIP";

    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property WineryId = p(1, Long.class, "wineryId");
        /**
         * Image, Language, Extract and Content are all String columns, so the image is stored as
         * text, not as a numeric id like the image_id used by Vintage.
         */
        public static final Property Image = p(2, String.class, "image");
        public static final Property Language = p(3, String.class, "language");
        public static final Property Extract = p(4, String.class, "extract");
        public static final Property Content = p(5, String.class, "content");
    }

    public WinerySponsorshipDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
