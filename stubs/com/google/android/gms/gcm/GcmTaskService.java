package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the GCM network manager's task service, the base of the job queue's GCM scheduler
 * service. GCM is not rebuilt: the job queue only schedules through it when Play services are
 * available, and then the network manager hands each task to onRunTask.
 */
public abstract class GcmTaskService extends Service {

    public abstract int onRunTask(TaskParams params);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
