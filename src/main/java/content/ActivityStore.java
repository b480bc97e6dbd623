package content;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.jsonModels.ActivityItem;

import app.database.DaoSession;

public final class ActivityStore {

    // Stores the activity with its counts and the user's like, all keyed by the activity id.
    public static void save(ActivityItem item, Object unused) {
        Activity activity = new Activity();
        activity.id = item.id;
        activity.object_id = item.object_id;
        activity.object_type = item.object_type;
        activity.occurred_at = item.occurred_at;
        DaoSession.getActivityDao().insertOrReplace(activity);
        if (item.statistics != null) {
            item.statistics.id = item.id;
            DaoSession.getActivityStatisticsDao().insertOrReplace(item.statistics);
        }
        if (item.user_context != null) {
            item.user_context.id = item.id;
            DaoSession.getUserContextDao().insertOrReplace(item.user_context);
        }
    }

    // Moves the stored like and comment counts of the activity by the given steps, counting from 0
    // where none are stored and never below 0.
    public static void count(long activityId, int likes, int comments) {
        ActivityStatistics statistics = DaoSession.getActivityStatisticsDao().load(activityId);
        if (statistics == null) {
            statistics = new ActivityStatistics();
            statistics.id = activityId;
        }
        statistics.likes_count = Math.max(0, (statistics.likes_count == null ? 0 : statistics.likes_count) + likes);
        statistics.comments_count = Math.max(0,
                (statistics.comments_count == null ? 0 : statistics.comments_count) + comments);
        DaoSession.getActivityStatisticsDao().insertOrReplace(statistics);
    }
}
