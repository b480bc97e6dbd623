package app.jobs;

import android.text.TextUtils;

/**
 * Job that will delete a label from the backend
 */
public class DeleteLabelJob extends QueuedApiJob {

    public final Long labelId;
    public final String processingId;

    /**
     * Instantiates a new delete label scan job.
     *
     * @param labelId      the label id
     * @param processingId the processing id
     */
    public DeleteLabelJob(Long labelId, String processingId) {
        // Same queue and priority as DeleteLabelScanJob.
        super("queue1", 11);
        this.labelId = labelId;
        this.processingId = processingId;
    }

    /**
     * The server label id wins over the processing id. With neither, the job does nothing.
     */
    @Override
    public void onRun() throws Throwable {
        // Delete from backend (server):
        if (labelId != null) {
            getApi().deleteLabel(String.valueOf(labelId)).execute();
        } else if (!TextUtils.isEmpty(processingId)) {
            getApi().deleteLabel(processingId).execute();
        }
    }

}
