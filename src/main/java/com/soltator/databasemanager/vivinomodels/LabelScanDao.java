/*
 * Describes the LABEL_SCAN table with ten column Properties at indices 0 to 9. They follow the
 * order of LabelScan's fields, from local_id through wine_image_id. Ids use Long, image and
 * processing ids use String, and the two status columns use their enum types. The constructor
 * hands its config and session to EntityDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class LabelScanDao extends EntityDao<LabelScan> {

    public static final String TABLENAME = "LABEL_SCAN";

    public static class Properties {
        /**
         * Local_id takes index 0, ahead of Id at 1, because LabelScan declares local_id first.
         */
        public static final Property Local_id = p(0, Long.class, "local_id");
        public static final Property Id = p(1, Long.class, "id");
        public static final Property User_id = p(2, Long.class, "user_id");
        public static final Property User_vintage_id = p(3, Long.class, "user_vintage_id");
        public static final Property Vintage_id = p(4, Long.class, "vintage_id");
        public static final Property Image_id = p(5, String.class, "image_id");
        public static final Property Processing_id = p(6, String.class, "processing_id");
        /**
         * Match_status and Upload_status are declared with the MatchStatus and UploadStatus enum
         * types rather than as String columns.
         */
        public static final Property Match_status = p(7, MatchStatus.class, "match_status");
        public static final Property Upload_status = p(8, UploadStatus.class, "upload_status");
        public static final Property Wine_image_id = p(9, Long.class, "wine_image_id");
    }

    public LabelScanDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}
