/*
 * Makes one request for the signed-in user's notifications with the arguments 0 and 20. Only on a
 * successful response is the body passed to NotificationUtils and the badge refreshed after it, so
 * the badge is counted from what was just stored. The success flag is the worker's result.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;

import java.io.IOException;
import java.util.List;

import content.NotificationUtils;
import retrofit2.Response;

// Stores the user's latest notifications and updates the badge that counts the new ones.
public class LoadUserNotificationsWorker extends ConnectedWorker {

    public LoadUserNotificationsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    protected boolean send() throws IOException {
        Response<List<UserNotificationBackend>> response = api().getUserNotifications(CoreApplication.getUserId(), 0, 20).execute();
        if (response.isSuccessful()) {
            NotificationUtils.toUserNotifications(response.body());
            NotificationUtils.updateBadge();
        }
        return response.isSuccessful();
    }
}
