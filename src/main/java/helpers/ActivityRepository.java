package helpers;

import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.StoryBackend;

import app.database.DaoSession;
import cache.StoryCache;
import content.ActivityStore;

// Stores an activity made on this device, with its story, and lists it on the given screen
public class ActivityRepository {

    public static void insert(ActivityItem item, ViewToActivity.ViewType view) {
        if (item.getObject() instanceof StoryBackend) {
            StoryCache.save((StoryBackend) item.getObject());
        }
        ActivityStore.save(item, null);
        ViewToActivity row = new ViewToActivity();
        row.activityId = item.id;
        row.view = view.number();
        DaoSession.getViewToActivityDao().insert(row);
    }
}
