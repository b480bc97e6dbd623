package app.jobs;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.LabelScan;


import app.database.DaoSession;

/**
 * Job that will delete a label scan from the backend
 */
public class DeleteLabelScanJob extends QueuedApiJob {

    public final long labelScanLocalId;

    /**
     * Instantiates a new delete label scan job.
     *
     * @param labelScan the label scan
     */
    public DeleteLabelScanJob(LabelScan labelScan) {
        super("queue1", 11);
        // Keeps only the local id. The row is reloaded at run time, so a server id assigned in the
        // meantime is used.
        this.labelScanLocalId = labelScan.getLocal_id();
    }

    @Override
    public void onRun() throws Throwable {

        LabelScan labelScan = DaoSession.getLabelScanDao().load(labelScanLocalId);


        if (labelScan != null) {
            // Delete from backend (server):
            if (labelScan.getId() != null) {
                getApi().deleteLabel(String.valueOf(labelScan.getId())).execute();
            } else if (!TextUtils.isEmpty(labelScan.getProcessing_id())) {
                getApi().deleteLabel(labelScan.getProcessing_id()).execute();
            }

            // The local row is deleted only after the server call returns. If the call throws, the
            // row stays.
            labelScan.delete();
        }
    }

}
