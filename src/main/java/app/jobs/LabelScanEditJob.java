/*
 * Sends an edit of a stored label scan to the server and brings the local database in line with
 * the reply. The constructor captures the scan's server id and processing id and the linked user
 * vintage's local id, and can mark the scan InProgress at once. onRun reloads the scan, calls
 * editLabel and merges the returned scan while keeping the local vintage id. When asked, it then
 * creates or updates the user vintage and posts events so listeners refresh.
 */
package app.jobs;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.text.TextUtils;

import bn.LabelScansUpdatedEvent;
import bn.VintageSavedEvent;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;

import java.util.ArrayList;
import java.util.Date;

import app.database.DatabaseManager;
import vf.LabelScanUtils;

public class LabelScanEditJob extends QueuedApiJob {
    public final Boolean createVintage;
    public final Boolean markInProgress;
    public String processingId;
    public Long scanId;
    /**
     * The constructor assigns null here, so every job built by it sends a null vintage id to
     * editLabel.
     */
    public final Long vintageId;
    public Long localVintageId;

    public LabelScanEditJob(UserVintage userVintage, Boolean createVintage, Boolean markInProgress) {
        // Uses the vintage's own label scan; the other constructor dereferences both the scan and
        // the vintage, so neither may be null.
        this(userVintage.getLabelScan(), userVintage, createVintage, markInProgress, null);
    }

    @Override
    public void onRun() throws Throwable {
        LabelScan labelScan;
        // The processing id wins over the server id; when both are missing no scan is loaded and
        // the run does nothing.
        if (!TextUtils.isEmpty(this.processingId)) {
            QueryBuilder queryBuilder = DatabaseManager.getLabelScanDao().queryBuilder();
            queryBuilder.where(LabelScanDao.Properties.Processing_id.eq(this.processingId), new WhereCondition[0]);
            queryBuilder.limit(1);
            // limit(1) keeps unique() down to at most one row even if several rows share the
            // processing id; unique() gives null when nothing matches.
            labelScan = (LabelScan) queryBuilder.unique();
        } else if (this.scanId != null) {
            QueryBuilder queryBuilder2 = DatabaseManager.getLabelScanDao().queryBuilder();
            queryBuilder2.where(LabelScanDao.Properties.Id.eq(this.scanId), new WhereCondition[0]);
            queryBuilder2.limit(1);
            labelScan = (LabelScan) queryBuilder2.unique();
        } else {
            labelScan = null;
        }
        if (labelScan != null) {
            // A null localVintageId, or a deleted row, leaves userVintage null, which the
            // createVintage branch handles by inserting a new one.
            UserVintage userVintage = this.localVintageId != null ? (UserVintage) DatabaseManager.getUserVintageDao().load(this.localVintageId) : null;
            retrofit2.Response response;
            if (!TextUtils.isEmpty(this.processingId)) {
                response = getApi().editLabel(this.processingId, this.vintageId, this.createVintage, this.markInProgress).execute();
            } else {
                if (this.scanId == null) {
                    return;
                }
                response = getApi().editLabel(String.valueOf(this.scanId), this.vintageId, this.createVintage, this.markInProgress).execute();
            }
            if (response.isSuccessful()) {
                LabelScanBackend labelScanBackend = (LabelScanBackend) response.body();
                if (labelScanBackend != null) {
                    // saveLabelScan overwrites the stored row with the server copy, so the local
                    // vintage id is kept here and written back after the refresh.
                    Long vintage_id = labelScan.getVintage_id();
                    labelScanBackend.setLocal_id(labelScan.getLocal_id());
                    LabelScanUtils.saveLabelScan(labelScanBackend);
                    labelScan.refresh();
                    labelScan.setVintage_id(vintage_id);
                    labelScan.update();
                }
                // Unboxed here, so a null createVintage would throw.
                if (this.createVintage) {
                    if (userVintage == null) {
                        userVintage = new UserVintage();
                        userVintage.setUser_id(CoreApplication.getUserId());
                        userVintage.setCreated_at(new Date());
                        userVintage.setLocal_label_id(labelScan.getLocal_id());
                        userVintage.setVintage_id(labelScan.getVintage_id());
                        DatabaseManager.getUserVintageDao().insert(userVintage);
                    }
                    // The server user vintage id comes from the refreshed scan, linking the local
                    // vintage to the server record.
                    userVintage.setId(labelScan.getUser_vintage_id());
                    userVintage.setLocal_label_id(labelScan.getLocal_id());
                    userVintage.update();
                    // The server is only told about a vintage change when one is set; the reply is
                    // not checked.
                    if (userVintage.getVintage_id() != null) {
                        getApi().changeVintageUserVintage(userVintage.getId(), new ChangeVintageUserVintageBody(userVintage.getVintage_id())).execute();
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new VintageSavedEvent(userVintage.getLocal_id()));
                }
                // Posted on every successful response, even when the body was null and nothing was
                // merged.
                ArrayList<LabelScan> arrayList = new ArrayList<>();
                arrayList.add(labelScan);
                org.greenrobot.eventbus.EventBus.getDefault().post(new LabelScansUpdatedEvent(arrayList));
            }
        }
    }

    public LabelScanEditJob(LabelScan labelScan, UserVintage userVintage, Boolean createVintage, Boolean markInProgress, Long id) {
        super("queue1", 10);
        this.scanId = labelScan.getId();
        this.processingId = labelScan.getProcessing_id();
        this.createVintage = createVintage;
        this.markInProgress = markInProgress;
        this.vintageId = null;
        // Marking happens in the constructor, before the job is queued, so the InProgress status
        // is stored before the request runs.
        if (markInProgress) {
            labelScan.setMatch_status(MatchStatus.InProgress);
            labelScan.update();
        }
        this.localVintageId = userVintage.getLocal_id();
    }
}
