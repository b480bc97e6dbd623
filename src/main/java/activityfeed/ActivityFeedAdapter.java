/*
 * Builds the feed's rows from the local database and routes each row to the adapter that draws it.
 * reload() starts with a blank header item and adds one item per stored activity linked to the
 * FEED view. It then picks the header adapter from the registration flag and copies the same list
 * into this adapter, the story adapter and the chosen header adapter before refreshing.
 * adapterAt() chooses by item: a null id means the header, a story type means storyAdapter, and
 * anything else is drawn here.
 */
package activityfeed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.jsonModels.ActivityItem;

import java.util.ArrayList;
import java.util.List;

import adapters.BaseAdapter2;
import adapters.WrapperAdapter;
import app.config.AppFlags;
import app.database.DaoSession;
import dateformat.TimeFormatter;

/**
 * The activity feed: a header row (welcome back, or register now for a guest), then the stored
 * activities listed in the feed, newest first. Each row is drawn by the adapter of its kind; all of
 * them hold the same items, so a position means the same row to each.
 */
public class ActivityFeedAdapter extends FeedAdapter<ActivityFeedAdapter.ActivityFeedHolder> {
    public static final int DEFAULT_VALUE = 0;
    public final StoryAdapter storyAdapter;
    public final WelcomeHeaderAdapter welcomeHeaderAdapter;
    public final RegisterNowAdapter registerNowAdapter;
    /**
     * Starts as the welcome header and is reassigned on each reload(), so the header that
     * adapterAt returns follows the registration state at the last reload.
     */
    public FeedAdapter headerAdapter;

    public static class ActivityFeedHolder extends FeedViewHolder {

        public ActivityFeedHolder(View view) {
            super(view);
        }
    }

    public ActivityFeedAdapter(WrapperAdapter wrapperAdapter, FragmentActivity fragmentActivity) {
        super(wrapperAdapter, fragmentActivity);
        storyAdapter = new StoryAdapter(wrapperAdapter, fragmentActivity, null, new TimeFormatter());
        welcomeHeaderAdapter = new WelcomeHeaderAdapter(wrapperAdapter, fragmentActivity);
        registerNowAdapter = new RegisterNowAdapter(wrapperAdapter, fragmentActivity);
        headerAdapter = welcomeHeaderAdapter;
    }

    @Override
    public ActivityFeedHolder newViewHolder(ViewGroup viewGroup, View view) {
        return new ActivityFeedHolder(view);
    }

    @Override
    public BaseAdapter2 adapterAt(int position) {
        ActivityItem item = getItem(position);
        // The blank item that reload() puts first is left with a null id, and that null id is what
        // marks the header row here.
        if (item.id == null) {
            return headerAdapter;
        }
        return item.object_type == ActivityObjectType.story ? storyAdapter : this;
    }

    @Override
    public void reload() {
        List<ActivityItem> loaded = new ArrayList<>();
        // The header row has no activity
        loaded.add(new ActivityItem());
        // The order comes from the link row's own Id, not from occurred_at; a link whose activity
        // no longer loads is skipped below, so the rows can be fewer than the links.
        List<ViewToActivity> rows = DaoSession.getViewToActivityDao().queryBuilder()
                .where(ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED.number()))
                .orderDesc(ViewToActivityDao.Properties.Id).list();
        for (ViewToActivity row : rows) {
            Activity activity = DaoSession.getActivityDao().load(row.activityId);
            if (activity != null) {
                ActivityItem item = new ActivityItem();
                item.id = activity.getId();
                item.object_id = activity.getObject_id();
                item.object_type = activity.getObject_type();
                item.occurred_at = activity.occurred_at;
                loaded.add(item);
            }
        }
        // Chosen before the copy loop so that the header adapter adapterAt will return also
        // receives the new items.
        headerAdapter = AppFlags.isRegistered() ? welcomeHeaderAdapter : registerNowAdapter;
        for (FeedAdapter adapter : new FeedAdapter[]{this, storyAdapter, headerAdapter}) {
            // Each adapter is locked while its list is emptied and refilled, so code that
            // synchronizes on the same adapter never sees a half-filled list.
            synchronized (adapter) {
                adapter.items.clear();
                adapter.items.addAll(loaded);
            }
        }
        refresh();
    }
}
