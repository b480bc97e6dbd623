package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Operation;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserContext;

import java.io.IOException;

import app.database.DaoSession;
import content.ActivityStore;

public class ActivityLikeWorker extends ConnectedWorker {

    public ActivityLikeWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    // Likes and unlikes of one activity share a queue, so the last one wins on the server too. The
    // activity's stored like and like count follow at once (the server's like id is not known here),
    // so the row shows the state that is sent.
    static Operation enqueue(long activityId, Class<? extends ConnectedWorker> worker) {
        UserContext context = new UserContext();
        context.id = activityId;
        context.like_id = worker == ActivityLikeWorker.class ? 0L : -1L;
        UserContext stored = DaoSession.getUserContextDao().load(activityId);
        boolean liked = stored != null && stored.like_id != null && stored.like_id != -1;
        if (liked != (context.like_id == 0)) {
            ActivityStore.count(activityId, liked ? -1 : 1, 0);
        }
        DaoSession.getUserContextDao().insertOrReplace(context);
        Data data = new Data.Builder().putLong("activity_id", activityId).build();
        return enqueue("queue_like_" + activityId, data, worker, ExistingWorkPolicy.APPEND_OR_REPLACE);
    }

    public static Operation enqueue(Long activityId) {
        return enqueue(activityId, ActivityLikeWorker.class);
    }

    @Override
    protected boolean send() throws IOException {
        return api().likeActivity(getInputData().getLong("activity_id", 0)).execute().isSuccessful();
    }
}
