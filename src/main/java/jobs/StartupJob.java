package jobs;

import app.jobs.ApiJob;
import app.jobs.JobStarterThread;

// Queued once the main screen is set up: brings the signed-in user up to date.
public class StartupJob extends ApiJob {

    public StartupJob() {
        super(1, "startup");
    }

    @Override
    public void onRun() {
        new JobStarterThread(false).run();
    }
}
