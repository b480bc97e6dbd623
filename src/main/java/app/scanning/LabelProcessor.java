package app.scanning;

import android.net.Uri;

import app.database.DaoSession;
import app.jobs.LabelScanUploadJob;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.Mode;
import scanning.ScanSource;

import java.io.File;

// A label photo becomes the user's label scan, created and queued for upload and matching; a wine list photo is left to the list screen
public class LabelProcessor {

    public LabelScan process(File file, ScanSource source, Mode mode) {
        if (source == ScanSource.WINE_LIST) {
            return null;
        }
        LabelScan scan = newScan(file);
        CoreApplication.jobManager.addJobInBackground(new LabelScanUploadJob(scan.getLocal_id()));
        return scan;
    }

    public static LabelScan newScan(File file) {
        WineImage image = new WineImage();
        image.setLocation(Uri.fromFile(file).toString());
        DaoSession.getWineImageDao().insert(image);
        LabelScan scan = new LabelScan();
        scan.setUser_id(CoreApplication.getUserId());
        scan.setWineImage(image);
        scan.setMatch_status(MatchStatus.Created);
        DaoSession.getLabelScanDao().insert(scan);
        return scan;
    }
}
