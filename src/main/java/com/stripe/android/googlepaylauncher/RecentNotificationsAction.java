/*
 * Given the stored notifications, passes them as a raw List to
 * NotificationsActivity.addNotifications with true, then calls the callback with an empty Message
 * from Message.obtain. The callback therefore runs only after the list has been added.
 */
package com.stripe.android.googlepaylauncher;

import android.os.Handler;
import android.os.Message;

import com.soltator.activities.NotificationsActivity;

import java.util.List;

import rx.functions.Action1;

/**
 * The app's own handler for the stored notifications: they are shown, then the callback runs.
 */
public final class RecentNotificationsAction implements Action1<Object> {
    public final NotificationsActivity activity;

    public final Handler.Callback callback;

    public RecentNotificationsAction(NotificationsActivity activity, Handler.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void call(Object notifications) {
        activity.addNotifications((List) notifications, true);
        callback.handleMessage(Message.obtain());
    }
}
