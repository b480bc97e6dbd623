/*
 * Sends an unlike for one activity. enqueue delegates to ActivityLikeWorker.enqueue with this
 * class, which updates the stored like state and count at once and queues this worker in the same
 * per-activity queue as likes. send then calls the unlike endpoint with the queued activity id.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Operation;
import androidx.work.WorkerParameters;

import java.io.IOException;

public class ActivityUnlikeWorker extends ConnectedWorker {

    public ActivityUnlikeWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * The second argument is ignored.
     */
    public static Operation enqueue(Long activityId, Object unused) {
        return ActivityLikeWorker.enqueue(activityId, ActivityUnlikeWorker.class);
    }

    @Override
    protected boolean send() throws IOException {
        // A missing "activity_id" reads as 0.
        return api().unlikeActivity(getInputData().getLong("activity_id", 0)).execute().isSuccessful();
    }
}
