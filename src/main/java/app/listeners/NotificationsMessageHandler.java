/*
 * Handles every message the same way. It posts a DelayedUiStep built with the activity and 7 to
 * the notifications list, calls loadNextPage with 0, and marks a next page as requested. Returning
 * true marks the message as consumed.
 */
package app.listeners;

import android.os.Handler;
import android.os.Message;

import com.soltator.activities.NotificationsActivity;

public final class NotificationsMessageHandler implements Handler.Callback {
    public final NotificationsActivity activity;

    @Override
    public final boolean handleMessage(Message message) {
        activity.notificationsList.post(new androidx.core.widget.DelayedUiStep(activity, 7));
        activity.loadNextPage(0L);
        activity.nextPageRequested = true;
        return true;
    }

    public NotificationsMessageHandler(NotificationsActivity notificationsactivity) {
        activity = notificationsactivity;
    }
}
