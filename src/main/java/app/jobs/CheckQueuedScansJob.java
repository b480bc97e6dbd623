/*
 * Goes back over a set of label scans by their local ids and sorts each one into one of two paths.
 * Failed scans that still have an image are marked for retry and get a fresh upload job, with an
 * event posted for each. Scans whose match is still created or in progress are collected and
 * handed in one batch to a worker that checks their queue position. Only the local ids are stored
 * in the job, so each run reads the current rows.
 */
package app.jobs;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.util.Log;

import app.events.LabelScanSyncEvent;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.workers.CheckQueuedPositionWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.DaoSession;

/**
 * This checks if a label scan has labels queued, and starts a worker that will check the position
 * on the quick queue. Failed scans with an image are queued for a new upload.
 *
 * @see com.birbit.android.jobqueue.Job
 */
public class CheckQueuedScansJob extends ApiJob {

    public static final String TAG = CheckQueuedScansJob.class.getSimpleName();

    private static final long serialVersionUID = -2585109930499288497L;

    /**
     * Priority 1 and network required, with no group and no persistence, unlike the QueuedApiJob
     * subclasses.
     */
    private static com.birbit.android.jobqueue.Params createParams() {
        com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(1);
        params.requireNetwork();
        return params;
    }

    /**
     * This default means a null or empty input gives a run that loops over nothing.
     */
    public List<Long> labelScanIds = Collections.emptyList();

    public CheckQueuedScansJob(List<LabelScan> labelScans) {
        super(createParams());
        if (labelScans != null && !labelScans.isEmpty()) {
            labelScanIds = new ArrayList<>(labelScans.size());
            for (LabelScan labelScan : labelScans) {
                if (labelScan != null) {
                    // Null entries in the input are dropped, so the id list can be shorter than
                    // the input.
                    labelScanIds.add(labelScan.getLocal_id());
                }
            }
        }
    }

    @Override
    public void onCancel(int currentRunCount, Throwable throwable) {
        Log.e(TAG, "cancelled");
    }

    /**
     * This replaces ApiJob's policy, so any failure cancels the job without posting an ErrorEvent.
     */
    @Override
    public com.birbit.android.jobqueue.RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return com.birbit.android.jobqueue.RetryConstraint.CANCEL;
    }

    @Override
    public void onRun() throws Throwable {
        List<LabelScan> scans = new ArrayList<>();
        for (long localId : labelScanIds) {
            // Refetch the object
            LabelScan labelScan = DaoSession.getLabelScanDao().load(localId);
            if (labelScan == null) {
                continue;
                // Oops, this one is gone, disregard.
            }
            // Either failure status qualifies, but only while the image is still present. A failed
            // scan with no image drops to the else-if below.
            if ((MatchStatus.Failed == labelScan.getMatch_status() || UploadStatus.Failed == labelScan.getUpload_status())
                    && labelScan.getWineImage() != null) {
                // A scan that already carries RetryFailedUpload gets no second upload job when
                // this runs again.
                if (!MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status())) {
                    labelScan.setMatch_status(MatchStatus.RetryFailedUpload);
                    // The row is saved before the event is posted, so listeners that reload it see
                    // the new status.
                    labelScan.update();

                    org.greenrobot.eventbus.EventBus.getDefault().post(new LabelScanSyncEvent(labelScan.getLocal_id()));

                    LabelScanUploadJob labelScanUploadJob = new LabelScanUploadJob(labelScan.getLocal_id());
                    QueryBuilder queryBuilder = DaoSession.getQuickCompareDao().queryBuilder();
                    queryBuilder.where(QuickCompareDao.Properties.Label_id.eq(labelScan.getLocal_id()), new WhereCondition[0]);
                    queryBuilder.limit(1);
                    QuickCompare quickCompare = (QuickCompare) queryBuilder.unique();

                    if (quickCompare != null) {
                        boolean hasUserVintage = false;
                        if (quickCompare.getUserVintage() != null) {
                            hasUserVintage = true;
                        }
                        // The flag is set only when a quick compare exists for this label. It is
                        // true only when that compare has a user vintage, and it is left untouched
                        // when there is no compare.
                        labelScanUploadJob.recognizeLabel = hasUserVintage;
                    }

                    CoreApplication.jobManager.addJobInBackground(labelScanUploadJob);
                }
            } else if (labelScan.getMatch_status() == MatchStatus.Created
                    || labelScan.getMatch_status() == MatchStatus.InProgress) {
                // Example: for ids [5, 7] where 5 was deleted and 7 is InProgress, 5 is skipped
                // and only 7 is batched here.
                scans.add(labelScan);
            }
        }
        // The worker is started only when at least one scan is pending, and it gets null as its
        // second argument.
        if (!scans.isEmpty()) {
            CheckQueuedPositionWorker.enqueue(scans, null);
        }
    }

}
