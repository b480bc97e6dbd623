package com.soltator.jobqueue;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.soltator.CoreApplication;

// Wakes the app's job manager when GCM runs a task it scheduled
public class MainGcmJobService extends GcmJobSchedulerService {

    @Override
    protected JobManager getJobManager() {
        return CoreApplication.jobManager;
    }
}
