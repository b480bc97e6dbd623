package helpers;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;

import app.database.DaoSession;

public final class LabelScanHelper {

    // Stores the server's label scan, over the local row of the same scan if there is one
    public static long saveLabelScan(LabelScan scan) {
        LabelScan stored = DaoSession.getLabelScanDao().queryBuilder()
                .where(LabelScanDao.Properties.Id.eq(scan.getId())).limit(1).unique();
        if (stored != null) {
            scan.setLocal_id(stored.getLocal_id());
        }
        DaoSession.getLabelScanDao().insertOrReplace(scan);
        return scan.getLocal_id();
    }

    // A local label scan of the user's, not yet known to the server
    public static LabelScan createLabelScan(Long userId, Long vintageId, String imageId, MatchStatus status) {
        LabelScan scan = new LabelScan();
        scan.setUser_id(userId);
        scan.setVintage_id(vintageId);
        scan.setImage_id(imageId);
        scan.setMatch_status(status);
        DaoSession.getLabelScanDao().insert(scan);
        return scan;
    }
}
