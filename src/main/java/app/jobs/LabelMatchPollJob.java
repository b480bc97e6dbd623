package app.jobs;

import bn.LabelScanFailedEvent;
import bn.LabelScansUpdatedEvent;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;

import java.io.IOException;
import java.util.ArrayList;

import app.database.DaoSession;
import retrofit2.Response;
import vf.LabelScanUtils;

/**
 * Asks the server for the match of an uploaded label photo, by its processing id, once the server
 * says it is due, and stores it on the local scan. A match still being made is asked for again.
 */
public class LabelMatchPollJob extends QueuedApiJob {
    public Boolean fromUpload = false;
    public final String processingId;
    public final Long userId;

    public LabelMatchPollJob(long delay, CharSequence processingId, Long userId) {
        super("queue1", 10, delay);
        this.processingId = processingId.toString();
        this.userId = userId;
    }

    private LabelScan localScan() {
        return DaoSession.getLabelScanDao().queryBuilder().where(LabelScanDao.Properties.Processing_id.eq(processingId)).limit(1).unique();
    }

    @Override
    public void onRun() throws Throwable {
        LabelScan scan = localScan();
        // The scan is gone, or another user signed in since the upload.
        if (scan == null || userId != CoreApplication.getUserId()) {
            return;
        }
        Response<LabelScanBackend> response = getApi().getLabelMatch(processingId).execute();
        if (!response.isSuccessful()) {
            throw new IOException("Label match " + response.code());
        }
        LabelScanBackend match = response.body();
        MatchStatus status = match.getMatch_status();
        if (status == null || status == MatchStatus.Created || status == MatchStatus.Analyzing) {
            // Not an Exception: ApiJob asks again with backoff
            throw new Throwable("Match pending");
        }
        match.setLocal_id(scan.getLocal_id());
        LabelScanUtils.saveLabelScan(match);
        ArrayList<LabelScan> scans = new ArrayList<>();
        scans.add(match);
        postEvent(new LabelScansUpdatedEvent(scans));
    }

    @Override
    public void onCancel(int reason, Throwable throwable) {
        LabelScan scan = localScan();
        if (scan != null) {
            scan.setMatch_status(MatchStatus.Failed);
            scan.update();
            postEvent(new LabelScanFailedEvent(scan.getLocal_id()));
        }
    }
}
