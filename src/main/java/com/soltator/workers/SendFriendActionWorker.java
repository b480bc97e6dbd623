/*
 * Each enqueue adds a job carrying the user id and the action's name to the unique chain
 * "queue_friend_actions". With APPEND_OR_REPLACE, WorkManager runs the jobs one after another in
 * call order, and it starts a new chain if the previous one failed or was cancelled. send reads
 * the name back with Action.valueOf and makes one of three server calls.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Operation;
import androidx.work.WorkerParameters;

import java.io.IOException;

// Follows, unfollows or ignores a user on the server, in the order the user did it.
public class SendFriendActionWorker extends ConnectedWorker {

    public enum Action {
        FOLLOW, FOLLOWING, REQUESTED, UNFOLLOW, UNREQUEST, IGNORE
    }

    public SendFriendActionWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static Operation enqueue(long userId, Action action) {
        Data data = new Data.Builder().putLong("user_id", userId).putString("action", action.name()).build();
        return enqueue("queue_friend_actions", data, SendFriendActionWorker.class, ExistingWorkPolicy.APPEND_OR_REPLACE);
    }

    public static Operation schedule(long userId, Action action) {
        return enqueue(userId, action);
    }

    @Override
    protected boolean send() throws IOException {
        long userId = getInputData().getLong("user_id", 0);
        // UNFOLLOW and UNREQUEST both unfollow, and IGNORE ignores the request. FOLLOW, FOLLOWING
        // and REQUESTED all fall through to follow.
        switch (Action.valueOf(getInputData().getString("action"))) {
            case UNFOLLOW:
            case UNREQUEST:
                return api().unfollowUser(userId).execute().isSuccessful();
            case IGNORE:
                return api().ignoreFollowRequest(userId).execute().isSuccessful();
            default:
                return api().followUser(userId).execute().isSuccessful();
        }
    }
}
