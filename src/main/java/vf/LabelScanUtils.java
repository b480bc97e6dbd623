package vf;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;

import app.database.DaoSession;

public class LabelScanUtils {

    // Stores the server's scan over the local row with its local_id, keeping the local photo.
    public static void saveLabelScan(LabelScanBackend scan) {
        LabelScan local = scan.local_id == null ? null : DaoSession.getLabelScanDao().load(scan.local_id);
        if (local != null && scan.wine_image_id == null) {
            scan.wine_image_id = local.wine_image_id;
        }
        DaoSession.getLabelScanDao().insertOrReplace(scan);
    }
}
