/*
 * Shows the signed-in user's notification center as a grouped list, with an empty view or a prompt
 * to enable notifications when there is nothing to show. On creation it prunes stored
 * notifications older than 180 days, records the visit time, and reads up to 1000 of the newest
 * stored notifications into a callback. Server pages arrive through loadNextPage, the
 * PagingScrollHelper.Callbacks method given to the paging helper: each page is fetched and stored
 * on a background thread, then grouped and appended to the adapter by addNotifications on the main
 * thread. Which of the three views is visible comes from the adapter's item count and
 * hasPendingDelivery, which onEventMainThread sets from the notification settings that
 * updateViewState requests once per instance. loadTask allows only one page load at a time;
 * onPostExecute and onDestroy clear it.
 */
package com.soltator.activities;

import app.profile.NotificationsHolder;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.PostedViewStep;
import androidx.emoji2.text.UiFollowUpStep;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import cache.StoryCache;
import content.ActivityStore;
import content.NotificationUtils;
import app.database.DaoSession;
import app.dispatch2.LandingDelegate;
import events.NotificationsEvent;
import grouping.GroupedMap;
import injection.ListMultiMap;
import app.listeners.NotificationsMessageCallback;
import app.listeners.NotificationsMessageHandler;
import logging.AppLogger;
import app.network.ApiManager;
import operators.QueryOperators;
import profile.NotificationsAdapter;
import profile.NotificationsAdapterData;
import schedulers.ResultSchedulers;
import app.tasks.ActionRunnable;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.NotificationDao;
import com.soltator.databasemanager.vivinomodels.NotificationStatus;
import com.soltator.databasemanager.vivinomodels.NotificationStatusDao;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.databasemanager.vivinomodels.UserNotificationDao;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.Notification;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.AnimationUtils;
import com.soltator.views.IdPagingScrollHelper;
import com.soltator.views.PagingScrollHelper;
import com.soltator.views.ViewUtils;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.rx.RxQuery;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public class NotificationsActivity extends BaseActivity implements PagingScrollHelper.Callbacks {

    /**
     * Serves as both a zero item count and the first-page index: it is compared with
     * adapter.getItemCount(), checked against the page index to detect a first page, and passed as
     * a zero count and id to setAdded.
     */
    public static final int DEFAULT_INDEX = 0;
    public NotificationsAdapter adapter;
    public SoltatorSwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView notificationsList;
    /**
     * Non-null while a page load is running; loadNextPage returns early while it is set.
     */
    public AsyncTask<Void, Void, List<UserNotification>> loadTask;
    public IdPagingScrollHelper pagingHelper;
    public Button enableNotificationsButton;
    /**
     * Set true by onEventMainThread when the settings list is non-empty and no entry delivers to
     * the device; when the list is empty it selects view state 3 over state 2.
     */
    public boolean hasPendingDelivery = false;
    /**
     * Makes the settings request go out at most once per activity instance; later empty checks
     * reuse the last hasPendingDelivery value.
     */
    public boolean settingsRequested = false;
    /**
     * Set at the end of onCreate and read by onResume.
     */
    public boolean initialized;
    public View noNotificationsView;
    public View askNotificationsView;
    public View progressView;
    public NotificationsHolder notificationsHolder;
    // Set once a message asked for the first page again.
    public boolean nextPageRequested;

    // A page load; an empty page hands it to app.tasks.ActionRunnable, which reaches the screen through outer.
    public abstract class NotificationsTask extends AsyncTask<Void, Void, List<UserNotification>> {
        /**
         * Inside a task subclass, this is the task itself, as at the ActionRunnable call in
         * onPostExecute, so this field is the route back to the activity.
         */
        public final NotificationsActivity outer = NotificationsActivity.this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        // Registration is needed for the NotificationsEvent posted from the settings callback to
        // reach onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);

        notificationsList = (RecyclerView) findViewById(R.id.notifications);
        enableNotificationsButton = (Button) findViewById(R.id.enable_notifications);
        noNotificationsView = findViewById(R.id.no_new_notifications);
        askNotificationsView = findViewById(R.id.ask_notifications);
        progressView = findViewById(R.id.progressBarContainer);
        notificationsHolder = new NotificationsHolder(progressView);
        // The saved bundle lets the helper restore its paging position; onSaveInstanceState writes
        // the helper's state back.
        pagingHelper = new IdPagingScrollHelper(this, savedInstanceState);
        notificationsList.addOnScrollListener(pagingHelper);
        swipeRefreshLayout = (SoltatorSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new LandingDelegate(this, 10));


        if (getSupportActionBar() != null) {
            ViewUtils.setActionBarTypeface(this);
        }

        // Drop stored notifications older than 180 days
        Date date = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(180));
        // greenDAO deletes the matching rows but leaves already loaded entities in the session's
        // identity scope. The same cutoff date is then applied to user notifications.
        DaoSession.getNotificationDao().queryBuilder().where(NotificationDao.Properties.Created.lt(date)).buildDelete().executeDeleteWithoutDetachingEntities();
        DaoSession.getUserNotificationDao().queryBuilder().where(UserNotificationDao.Properties.Created_at.lt(date)).buildDelete().executeDeleteWithoutDetachingEntities();
        long now = System.currentTimeMillis();
        // apply() writes the visit time asynchronously, so the store on disk may lag this call.
        CoreApplication.instance.getPreferences().edit().putLong("last_visit_to_notifications", now).apply();
        NotificationUtils.updateBadge();

        adapter = new NotificationsAdapter(this, new NotificationsAdapterData.Listener() {});

        notificationsList.setAdapter(adapter);
        enableNotificationsButton.setOnClickListener(new com.stripe.android.stripe3ds2.views.FriendsClickListener(this, 3));
        Analytics.getInstance().track(Analytics.AnalyticsEvent.NOTIFICATION_CENTER_SCREEN_SHOW);
        progressView.post(new PostedViewStep(this, 7));
        initialized = true;

        // The first list shown comes from the local database. The server's first page is loaded
        // separately by loadNextPage.
        loadRecentNotifications(new NotificationsMessageHandler(this));
    }

    /**
     * Sorts newest first before limit(1000), so only the 1000 most recent rows are kept. The query
     * runs on QueryOperators.DEFAULT and its result is observed on ResultSchedulers.get(); the
     * list and callback then go to RecentNotificationsAction.
     */
    public final void loadRecentNotifications(final Handler.Callback callback) {
        QueryBuilder<UserNotification> builder = DaoSession.getUserNotificationDao().queryBuilder();
        builder.orderDesc(UserNotificationDao.Properties.Created_at);
        builder.limit(1000);
        RxQuery<UserNotification> observable = builder.rx();
        observable.list()
                .observeOn(ResultSchedulers.get())
                .subscribeOn(QueryOperators.DEFAULT)
                .subscribe(new com.stripe.android.googlepaylauncher.RecentNotificationsAction(this, callback));
    }

    /**
     * A null list skips grouping and the append and only reruns updateViewState. Each key is a
     * one-entry map from the activity id (or the notification id when there are no parameters or
     * activity_id <= 0) to the activity type, and maps compare by content. Example: A(activity 7,
     * type X), B(activity 7, type X), C(no parameters, id 12) give keys {7:X}, {7:X}, {12:null},
     * which makes two items [A,B] and [C]. The LinkedHashMap keeps the order in which keys were
     * first seen, so the input order carries over.
     */
    public final void addNotifications(List<UserNotification> notifications, boolean refresh) {
        if (notifications != null) {
            GroupedMap groups = new ListMultiMap<>(new LinkedHashMap<>());
            // Group by activity id (or notification id) together with the activity type
            for (UserNotification notification : notifications) {
                Map<Object, Object> key = new LinkedHashMap<>(1);
                key.put(notification.getNotificationParameters() != null && notification.getNotificationParameters().getActivity_id() > 0 ? notification.getNotificationParameters().getActivity_id() : notification.getId(), notification.getNotificationParameters() != null ? notification.getNotificationParameters().getActivity() : null);
                groups.put(key, notification);
            }
            List<List<UserNotification>> items = new ArrayList<>();
            for (Map key : (Set<Map>) groups.keySet()) {
                Collection values;
                // The backing map is read while holding the group's lock; each value becomes one
                // adapter item.
                synchronized (groups) {
                    values = (Collection) groups.map.get(key);
                }
                items.add((List<UserNotification>) values);
            }
            // On a refresh the adapter is emptied and set on the list again, so the new page
            // replaces the old content instead of following it.
            if (refresh) {
                adapter.clear();
                notificationsList.setAdapter(adapter);
            }

            // Appends while holding the same adapter lock that mark-all-read takes, and reports
            // the inserted range from the old size. Example: 20 existing items plus 5 new groups
            // give onItemRangeInserted(data, 20, 5).
            synchronized (adapter) {
                NotificationsAdapterData data = adapter.data;
                int start = data.items.size();
                data.items.addAll(items);
                data.changeListener.onItemRangeInserted(data, start, items.size());
            }
            setViewState(1);
        }

        updateViewState();
    }

    /**
     * An empty adapter triggers the settings request the first time; later calls choose between
     * states 2 and 3 from the cached flag, and a non-empty adapter always shows the list.
     */
    public final void updateViewState() {
        if (adapter.getItemCount() == DEFAULT_INDEX) {
            if (!settingsRequested) {
                settingsRequested = true;
                ApiManager.getInstance().getService().getUserNotificationsSettings(CoreApplication.getUserId()).enqueue(new Callback<List<Notification>>() {
                    @Override
                    public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
                        if (response.isSuccessful()) {
                            // When this callback runs on the main thread, as Retrofit's Android
                            // default does, EventBus calls the MAIN-mode subscriber synchronously
                            // inside post, so hasPendingDelivery is already updated when it is
                            // checked below.
                            EventBus.getDefault().post(new NotificationsEvent(response.body()));
                        }
                        // The server's page may have filled the list meanwhile
                        if (adapter.getItemCount() != DEFAULT_INDEX) {
                            setViewState(1);
                            return;
                        }
                        if (hasPendingDelivery) {
                            setViewState(3);
                        } else {
                            setViewState(2);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Notification>> call, Throwable t) {
                        // A failed request never shows the enable prompt; with no items it falls
                        // back to the empty view.
                        if (adapter.getItemCount() != DEFAULT_INDEX) {
                            setViewState(1);
                            return;
                        }
                        setViewState(2);
                    }
                });
            } else {
                if (hasPendingDelivery) {
                    setViewState(3);
                } else {
                    setViewState(2);
                }
            }
        } else {
            setViewState(1);
        }
    }

    // 1 shows the list, 2 the empty view, 3 the prompt to enable notifications
    public final void setViewState(int viewState) {
        // Exactly one view is visible for states 1, 2 and 3; any other value hides all three.
        setVisible(notificationsList, viewState == 1);
        setVisible(noNotificationsView, viewState == 2);
        setVisible(askNotificationsView, viewState == 3);

    }

    public final void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!initialized) {
            updateViewState();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pagingHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The progress view is hidden every time the screen stops.
        AnimationUtils.hideView(progressView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.notifications, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        QueryBuilder<UserNotification> builder = DaoSession.getUserNotificationDao().queryBuilder();
        // Counts user notifications whose joined status row is unread, and shows mark-all-read
        // only when that count is above zero. invalidateOptionsMenu in onPostExecute runs this
        // again after each page.
        builder.join(UserNotificationDao.Properties.Id, NotificationStatus.class, NotificationStatusDao.Properties.Id).where(NotificationStatusDao.Properties.Read.eq(false));
        if (builder.count() == 0) {
            menu.findItem(R.id.action_markread).setVisible(false);
        } else {
            menu.findItem(R.id.action_markread).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no event arrives during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (loadTask != null) {
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so loadTask is
            // cleared here rather than by the task.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotificationsEvent event) {
        // The first entry with device delivery sets the flag false and returns. A non-empty list
        // with no such entry sets it true. A null or empty list leaves it unchanged.
        if (event.notifications != null && !event.notifications.isEmpty()) {
            for (Notification notification : event.notifications) {
                if (notification.isDeliverDevice()) {
                    hasPendingDelivery = false;
                    return;
                }
            }
            hasPendingDelivery = true;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_remove:
                // Clears the adapter and deletes all stored notification and user-notification
                // rows, then reloads the now-empty local list with
                // NotificationsMessageCallback.INSTANCE instead of the handler onCreate uses.
                adapter.clear();
                DaoSession.getNotificationDao().deleteAll();
                DaoSession.getUserNotificationDao().deleteAll();
                loadRecentNotifications(NotificationsMessageCallback.INSTANCE);
                return true;
            case R.id.action_markread:
                QueryBuilder<UserNotification> unreadQuery = DaoSession.getUserNotificationDao().queryBuilder();
                // Uses the same unread join as onPrepareOptionsMenu. The status updates share one
                // transaction, so an exception before setTransactionSuccessful makes
                // endTransaction roll them all back.
                unreadQuery.join(UserNotificationDao.Properties.Id, NotificationStatus.class, NotificationStatusDao.Properties.Id).where(NotificationStatusDao.Properties.Read.eq(false));
                List<UserNotification> updated = unreadQuery.list();
                DaoSession.beginTransaction();
                try {
                    for (UserNotification notification1 : updated) {
                        notification1.getNotificationStatus().setRead(true);
                        notification1.getNotificationStatus().update();
                        // Each updated entity is detached from the session's identity scope after
                        // its status is saved.
                        DaoSession.getUserNotificationDao().detach(notification1);
                    }
                    DaoSession.setTransactionSuccessful();
                } finally {
                    DaoSession.endTransaction();
                }
                synchronized (adapter) {
                    // The adapter receives the same updated list under its lock so visible items
                    // reflect the read state.
                    adapter.data.updateNotifications(updated);
                }
                Analytics.getInstance().track(Analytics.AnalyticsEvent.NOTIFICATION_CENTER_BUTTON_MARK_ALL_AS_READ);
                return true;
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
            case R.id.action_settings:
                Intent settings = new Intent(this, SettingsActivity.class);
                startActivity(settings);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.NOTIFICATION_CENTER_BUTTON_SETTINGS);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadNextPage(final long index) {
        if (loadTask != null) {
            return;
        }
        notificationsList.post(new UiFollowUpStep(this, 4));


        loadTask = new NotificationsTask() {
            @Override
            protected List<UserNotification> doInBackground(Void... params) {
                try {
                    // Runs the request synchronously on the background thread. body() is null for
                    // an unsuccessful response, which makes the method return null.
                    Response<List<UserNotificationBackend>> response = ApiManager.getInstance().getService().getUserNotifications(CoreApplication.getUserId(), index, 50).execute();
                    List<UserNotificationBackend> notificationsBackend = response.body();
                    if (notificationsBackend != null && !notificationsBackend.isEmpty()) {
                        // Local rows are wiped only when the first page came back non-empty, so a
                        // failed or empty first page keeps the stored data. Errors during the wipe
                        // are ignored.
                        if (index == DEFAULT_INDEX) {
                            try {
                                DaoSession.getUserNotificationDao().deleteAll();
                                DaoSession.getNotificationStatusDao().deleteAll();
                            } catch (Exception e) {
                            }
                        }
                        // This conversion is the returned list; the loop below only fills local
                        // caches and never changes it.
                        List<UserNotification> notifications = NotificationUtils.toUserNotifications(notificationsBackend);
                        for (UserNotificationBackend notificationBackend : notificationsBackend) {
                            Activity activity = DaoSession.getActivityDao().load(notificationBackend.parameters.getActivity_id());
                            if (activity != null) {
                                // A story activity is fetched again when the story is missing
                                // locally or has no wine image, and a successful response is saved
                                // through StoryCache.
                                if (ActivityObjectType.story.equals(activity.getObject_type())) {
                                    Story story = DaoSession.getStoryDao().load(activity.getObject_id());
                                    if (story == null || story.getWineImage() == null) {
                                        try {
                                            // A failed story request affects only this
                                            // notification; the rest of the page is still processed.
                                            Response<StoryBackend> responseStory = ApiManager.getInstance().getService().getStory(activity.getObject_id()).execute();
                                            if (responseStory.isSuccessful()) {
                                                StoryCache.save(responseStory.body());
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                            if (activity == null) {
                                // When the activity is not stored locally and the notification
                                // type is ACOMMENT, the activity detail is fetched and saved so
                                // the item can be built from local data.
                                if (NotificationActivityType.ACOMMENT.equals(notificationBackend.parameters.getActivity())) {
                                    try {
                                        Response<ActivityItem> responseActivity = ApiManager.getInstance().getService().getActivityDetail(notificationBackend.parameters.getActivity_id()).execute();
                                        if (responseActivity.isSuccessful()) {
                                            ActivityItem item = responseActivity.body();
                                            if (item != null) {
                                                ActivityStore.save(item, null);
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                        return notifications;
                    }
                } catch (Exception e) {
                    // Any exception from the page request or the conversion is logged and leads to
                    // a null result.
                    AppLogger.get().error(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(List<UserNotification> notifications) {
                // A non-empty result is appended, replacing the list on the first page. The menu
                // is rebuilt so mark-all-read visibility matches the new unread count, and the
                // first page scrolls to the top.
                if (hasNotifications(notifications)) {
                    addNotifications(notifications, index == DEFAULT_INDEX);
                    invalidateOptionsMenu();
                    if (index == DEFAULT_INDEX) {
                        notificationsList.scrollToPosition(0);
                    }
                } else {
                    // A null or empty result posts an ActionRunnable that receives the task.
                    notificationsList.post(new ActionRunnable(this, 5));
                }
                // Stops a pull-to-refresh spinner, if one is showing, whatever the result.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isInRefreshState()) {
                    swipeRefreshLayout.setInRefreshState(false);
                }
                // Clearing the guard lets the next loadNextPage call start a new task.
                loadTask = null;
                // Reports the page size and the id of the last notification as the next paging
                // point. Example: a 50-item page ending at id 9876 gives setAdded(50, 9876); a
                // null or empty page gives setAdded(0, 0).
                pagingHelper.setAdded(hasNotifications(notifications) ? notifications.size() : DEFAULT_INDEX, hasNotifications(notifications) ? notifications.get(notifications.size() - 1).getId() : DEFAULT_INDEX);
            }
        };
        loadTask.execute();
    }

    public boolean hasNotifications(final List<UserNotification> notifications) {
        // A null list and an empty list are treated the same.
        return notifications != null && !notifications.isEmpty();
    }
}
