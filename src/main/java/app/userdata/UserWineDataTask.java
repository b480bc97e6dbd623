package app.userdata;

import app.jobs.WineStyleSyncJob;

import com.soltator.CoreApplication;

// After the user's wines are downloaded: refreshes the user's style rankings, which rest on them
public class UserWineDataTask implements Runnable {

    public final long userId;

    public UserWineDataTask(long userId) {
        this.userId = userId;
    }

    @Override
    public void run() {
        CoreApplication.jobManager.addJobInBackground(new WineStyleSyncJob(userId));
    }
}
