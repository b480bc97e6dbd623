package helpers;

import com.soltator.databasemanager.vivinomodels.UserNotificationDao;

import java.util.Date;

import app.database.DaoSession;

public final class NotificationCounter {

    // Notifications created after the given date count as unread
    public static long countSince(Date since) {
        return DaoSession.getUserNotificationDao().queryBuilder()
                .where(UserNotificationDao.Properties.Created_at.gt(since)).count();
    }
}
