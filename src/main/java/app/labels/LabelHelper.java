/*
 * getLabel fetches the label scan with the highest local id for the vintage. When none exists, it
 * inserts a new one owned by the current user that carries the vintage's image id.
 */
package app.labels;

import app.database.DaoSession;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

// The newest label of a vintage, stored first from the vintage's own image when there is none
public class LabelHelper {

    public static LabelScan getLabel(Vintage vintage) {
        LabelScanDao dao = DaoSession.getLabelScanDao();
        LabelScan label = dao.queryBuilder().where(LabelScanDao.Properties.Vintage_id.eq(vintage.getId()))
                .orderDesc(LabelScanDao.Properties.Local_id).limit(1).unique();
        if (label == null) {
            label = new LabelScan();
            label.user_id = CoreApplication.getUserId();
            label.vintage_id = vintage.getId();
            label.wine_image_id = vintage.image_id;
            // Inserted rather than only returned, so later calls find this row instead of making
            // another one.
            dao.insert(label);
        }
        return label;
    }
}
