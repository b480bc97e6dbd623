/*
 * Turns a page of server notifications into stored UserNotification rows and keeps a read status
 * for each one. A separate method tells screens, through the default event bus, to refresh the
 * badge count.
 */
package content;

import com.soltator.databasemanager.vivinomodels.NotificationStatus;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.database.DaoSession;
import events.BadgeEvent;

public final class NotificationUtils {

    // Screens showing the notification badge count again.
    public static void updateBadge() {
        EventBus.getDefault().post(new BadgeEvent());
    }

    // The page as stored notifications, each unread unless its status is stored; they are kept for the
    // notification screen's next start.
    public static List<UserNotification> toUserNotifications(List<UserNotificationBackend> backends) {
        // Presized to the page. An empty page stores no rows and returns an empty list.
        List<UserNotification> notifications = new ArrayList<>(backends.size());
        for (UserNotificationBackend backend : backends) {
            UserNotification notification = new UserNotification();
            notification.id = backend.id;
            notification.created_at = backend.created_at;
            // Parameters are copied only when the server sent them; otherwise
            // notificationParameters stays null.
            if (backend.parameters != null) {
                notification.notificationParameters = new UserNotification.Parameters();
                notification.notificationParameters.activity_id = backend.parameters.activity_id;
                notification.notificationParameters.activity = backend.parameters.activity;
            }
            notifications.add(notification);
            // An existing status is left untouched, so a notification already marked read stays
            // read when the page is loaded again.
            if (DaoSession.getNotificationStatusDao().load(backend.id) == null) {
                NotificationStatus status = new NotificationStatus();
                status.id = backend.id;
                status.setRead(false);
                DaoSession.getNotificationStatusDao().insert(status);
            }
        }
        // All rows are written in one transaction after the loop, replacing any stored rows with
        // the same id.
        DaoSession.getUserNotificationDao().insertOrReplaceInTx(notifications);
        return notifications;
    }
}
