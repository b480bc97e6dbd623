package app.scanning;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.jsonModels.Mode;

import java.io.File;

import helpers.LabelScanHelper;

// The on-device label reader is not part of the app: a photo is kept as a local label scan, created and waiting for a match
public class LabelProcessor {

    public LabelScan process(File file, ScanSource source, Mode mode) {
        return LabelScanHelper.createLabelScan(CoreApplication.getUserId(), null, file.getAbsolutePath(), MatchStatus.Created);
    }
}
