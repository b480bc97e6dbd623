package app.jobs;

import app.config.AppFlags;
import app.events.RefreshEvent;

import com.soltator.CoreApplication;

/**
 * Queues a user sync job for a logged-in user unless the last queued one is still known to the job manager.
 * Otherwise posts a refresh event when requested.
 */
public class JobStarterThread extends Thread {
    public final boolean postRefresh;

    public JobStarterThread(boolean postRefresh) {
        this.postRefresh = postRefresh;
    }

    @Override
    public void run() {
        super.run();
        // Only a status of 4 queues a new sync job, and logged-out runs never queue one.
        if(AppFlags.isLoggedIn()) {
            int status;
            // With no recorded key, status 4 is assumed, so a sync job is always queued.
            if(UserSyncJob.pendingUserKey != null) {
                status = CoreApplication.analyticsTracker.getJobStatus(UserSyncJob.pendingUserKey).ordinal() + 1;
            } else {
                status = 4;
            }
            if(status == 4) {
                // The key is stored before queuing, so the next run checks this tag.
                UserSyncJob job = new UserSyncJob();
                UserSyncJob.pendingUserKey = job.getId();
                CoreApplication.analyticsTracker.addJobInBackground(job);
            }
        } else {
            // Posting the refresh happens only when logged out and postRefresh was set.
            if(postRefresh) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
            }
        }
    }
}
