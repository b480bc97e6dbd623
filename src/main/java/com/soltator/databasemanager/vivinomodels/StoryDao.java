/*
 * Maps Story to the STORY table through EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class StoryDao extends EntityDao<Story> {

    public static final String TABLENAME = "STORY";

    /**
     * Ordinals 0 to 3 follow Story's field order. Image_id holds the raw key that
     * Story.getWineImage resolves, so queries filter on images by this id.
     */
    public static class Properties {
        public static final Property Id = p(0, Long.class, "id");
        public static final Property Text = p(1, String.class, "text");
        public static final Property UserId = p(2, Long.class, "userId");
        public static final Property Image_id = p(3, Long.class, "image_id");
    }

    public StoryDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
