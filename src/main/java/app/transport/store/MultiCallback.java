/*
 * Serves as one callback object for many unrelated listener interfaces across screens, paging
 * sources and tasks. Each instance pairs a target with a kind number. Every method casts target to
 * the one type it needs, so an instance works only through the interfaces whose cast its target
 * satisfies; any other call throws ClassCastException. Only the two onSuccess methods read kind,
 * to choose a branch.
 */
package app.transport.store;

import android.view.View;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;

import androidx.preference.Preference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adventures.AdventureManager;

import analytics.EventLogger;

import app.content.ContentLoader;
import app.content.ContentSync;
import app.content.PagingState;
import app.content.RequestExecutor;
import app.profile.SurveyAdapter;

import friends.DeferredAuthTokenProvider;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.twitter.sdk.android.tweetcomposer.internal.util.ObservableScrollView;
import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.fragments.ProfileFragment;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.SoltatorSwipeRefreshLayout;
import com.soltator.workers.SendFriendActionWorker;

import connector.AnalyticsEventForwarder;

import app.database.DaoSession;

import deferred.DeferredValue;
import deferred.ResultCallback;

import friends.FollowRequest;

import images.ImageLoader;
import images.ImageRequest;
import images.ImageTransformation;

import location.CountryProvider;

import app.network.NetworkState;
import network.RequestCallbacks;

import androidx.paging.PageKeyedDataSource;

import app.content.LoadResult;

import social.FollowTask;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;


import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import soltator.web.app.R;

public final class MultiCallback implements SQLiteEventStore.Producer, SQLiteEventStore.Function, EventLogger, OnFailureListener,
        DeferredValue.Handler, Continuation, SuccessContinuation, RequestCallbacks.Listener,
        ObservableScrollView.ScrollViewListener, RequestExecutor.Listener, OnSuccessListener, PagingState.Listener,
        AdventureManager.Listener, SurveyAdapter.SurveyClickState, SwipeRefreshLayout.OnRefreshListener,
        ContentSync.Listener, FollowTask.Callback, Preference.OnPreferenceClickListener {
    /**
     * Chooses the branch in onSuccess(Object), where 5 routes to remote config, and in
     * onSuccess(), where 9 routes to the comment feed. Any other value takes the default branch.
     */
    public final int kind;
    /**
     * Held as Object and cast inside each method, so the creator must pair it with the interface
     * it will be called through.
     */
    public final Object target;

    public MultiCallback(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    /**
     * Resets the paginator before loading from key 0, so a refresh starts from the first page.
     * Offline, no load is made: an offline message is shown, and a spinner still showing is
     * switched off.
     */
    @Override
    public void onRefresh() {
        OrderHistoryOverviewFragment fragment = (OrderHistoryOverviewFragment) this.target;
        fragment.paginator.reset();
        if (NetworkState.isConnected()) {
            fragment.loadNextPage(0L);
        } else {
            CoreApplication.showOfflineMessage(fragment.getActivity());
            SoltatorSwipeRefreshLayout refreshLayout = fragment.swipeRefreshLayout;
            if (refreshLayout != null && refreshLayout.isInRefreshState()) {
                fragment.swipeRefreshLayout.setInRefreshState(false);
            }
        }
    }

    /**
     * Picks one of three states, and hideRating takes priority over rating. Hidden hides every
     * rating view. A null rating marks the rating unresolved and shows the prompt with the view
     * model's current value. Any other rating hides the prompt controls and fills the user-rating
     * block; for example, 4.0 with a null year shows the basic title and the text from
     * getRatingString(4.0f).
     */
    public void updateUserRating(Float rating, String vintageYear, boolean hideRating) {
        VintageDetailsActivity activity = (VintageDetailsActivity) this.target;
        if (hideRating) {
            activity.userRatingResolved = true;
            activity.binding.rateButton.setVisibility(View.GONE);
            activity.binding.rateLabel.setVisibility(View.GONE);
            activity.binding.rateBar.setVisibility(View.GONE);
            activity.binding.userRatingLayout.setVisibility(View.GONE);
        } else if (rating == null) {
            activity.userRatingResolved = false;
            activity.showRatingPrompt(activity.viewModel.userRating.getValue());
        } else {
            activity.userRatingResolved = true;
            activity.binding.rateButton.setVisibility(View.GONE);
            activity.binding.rateLabel.setVisibility(View.GONE);
            activity.binding.rateBar.setVisibility(View.GONE);
            activity.binding.userRatingLayout.setVisibility(View.VISIBLE);
            // A null or empty year gives the generic title. Otherwise the year is formatted into
            // the edition title.
            String title = TextUtils.isEmpty(vintageYear) ? activity.getString(R.string.you_rated_it_basic)
                    : activity.getString(R.string.you_rated_the_year_edition_basic, vintageYear);
            SpannableString string = new SpannableString(title);
            string.setSpan(new UnderlineSpan(), 0, string.length(), 0);
            activity.binding.userRatingTitle.setText(string);
            activity.binding.userRatingValue.setText(com.soltator.views.TextUtils.getRatingString(rating.floatValue()));
            // The avatar comes from the stored logo preference. With none stored, the round
            // placeholder is set directly and no image request is made.
            String logo = CoreApplication.instance.getPreferences().getString("pref_key_logo", null);
            if (!TextUtils.isEmpty(logo)) {
                ImageRequest request = ImageLoader.getInstance().load(logo);
                ImageTransformation transformation = PicassoHelper.profileImageTransformation;
                request.data.addTransformation(transformation);
                request.deferred = true;
                request.cropCenter();
                request.placeholder(R.drawable.ic_user_placeholder_round);
                request.error(R.drawable.ic_user_placeholder_round);
                request.into(activity.binding.userAvatar, null);
            } else {
                activity.binding.userAvatar.setImageResource(R.drawable.ic_user_placeholder_round);
            }
            activity.binding.userRatingIcon.setImageTintList(ReviewViewHelper.getIconTintForRating(rating));
        }
    }

    /**
     * Groups cursor rows into the target map, keyed by the long in column 0, and creates a set the
     * first time an id appears. Columns 1 and 2 become a Metadata entry in that set, so two rows
     * with id 7 both go into the one set under key 7L. The map is the output; the method returns
     * null.
     */
    @Override
    public Object apply(Object arg0) {
        Map metadataById = (Map) this.target;
        Cursor cursor = (Cursor) arg0;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set entries = (Set) metadataById.get(id);
            if (entries == null) {
                entries = new HashSet<>();
                metadataById.put(id, entries);
            }
            entries.add(new SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2), null));
        }
        return null;
    }

    /**
     * Forwards the event name and bundle unchanged to the logger held by the target forwarder.
     */
    @Override
    public void logEvent(String arg0, Bundle arg1) {
        ((AnalyticsEventForwarder) this.target).logger.logEvent(arg0, arg1);
    }

    // A profile's loaded adventures fill its adventure section, and their unlocked tags show in its header
    @Override
    public void onAdventuresLoaded(List<UserAdventure> loaded) {
        // Runs the interface's default handling first, then updates this profile's section and
        // tags.
        AdventureManager.Listener.super.onAdventuresLoaded(loaded);
        ProfileFragment fragment = (ProfileFragment) this.target;
        if (fragment.adventureSection != null) {
            fragment.adventureSection.setItems(loaded);
            fragment.adventureSection.refresh();
        }
        updateProfileTags(loaded);
    }

    /**
     * Hands the profile header both the unlocked tags and the not-yet-viewed unlocked tags for the
     * given adventures, each computed by the shared AdventureManager.
     */
    public void updateProfileTags(List list) {
        ProfileFragment fragment = (ProfileFragment) this.target;
        fragment.showProfileTags(AdventureManager.getInstance().getUnlockedTags(list),
                AdventureManager.getInstance().getNotViewedUnlockedTags(list));
    }

    @Override
    public void onResult(List list, Long key) {
        // The paging callback drops the page once its source is invalid, else stores the key as
        // the previous or next page's key, by the load's direction, and delivers the page.
        ((PageKeyedDataSource.LoadCallback<Long, Object>) this.target).onResult(list, key);
    }

    /**
     * Stores the value from the deferred result, cast to the App Check token provider type, in the
     * target's tokenRef.
     */
    @Override
    public void handle(ResultCallback result) {
        ((DeferredAuthTokenProvider) this.target).tokenRef.set((com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider) result.get());
    }

    /**
     * Opens the terms page with the current country code as a query parameter. It returns true so
     * the preference click counts as handled.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsBaseFragment fragment = (SettingsBaseFragment) this.target;
        fragment.openUrl("https://www.company.example/terms?country=" + CountryProvider.getCountryCode());
        return true;
    }

    /**
     * Any failure is shown as a match result of null, and the exception itself is not inspected.
     */
    @Override
    public void onFailure(Exception arg0) {
        ScanningWineListImageActivity activity = (ScanningWineListImageActivity) this.target;
        activity.showMatchResults(null);
    }

    /**
     * Kind 5 passes the Boolean result and the target manager to RemoteConfigManager.a. Every
     * other kind treats the result as a LoadResult and gives its data to the target callback.
     */
    @Override
    public void onSuccess(Object arg0) {
        switch (this.kind) {
            case 5:
                RemoteConfigManager.a((RemoteConfigManager) this.target, (Boolean) arg0);
                return;
            default: {
                ContentLoader.Callback callback = (ContentLoader.Callback) this.target;
                LoadResult loadResult = (LoadResult) arg0;
                callback.onLoaded(loadResult.data);
                return;
            }
        }
    }

    /**
     * Copies the finished task's outcome into the target completion source: its result on success,
     * otherwise its exception. That exception must be non-null, or requireNonNull throws before
     * the source is touched. The return value is always null.
     */
    @Override
    public Object then(Task task) {
        TaskCompletionSource source = (TaskCompletionSource) this.target;
        if (task.isSuccessful()) {
            source.setResult(task.getResult());
        } else {
            Exception exception = task.getException();
            Objects.requireNonNull(exception);
            source.setException(exception);
        }
        return null;
    }

    /**
     * Kind 9 swaps the comment feed's loading view for its content. Every other kind handles a
     * completed follow request.
     */
    @Override
    public void onSuccess() {
        switch (this.kind) {
            case 9: {
                CommentFeedActivity activity = (CommentFeedActivity) this.target;
                AnimationUtils.hideView(activity.loadingView);
                AnimationUtils.showView(activity.contentView);
                return;
            }
            default: {
                FollowRequest request = (FollowRequest) this.target;
                SendFriendActionWorker.Action action;
                // Flips the friend's following flag and picks the matching action: UNFOLLOW when
                // it was following, FOLLOWING when it was not. The queued worker action therefore
                // matches the new state.
                if (request.friend.getIs_following()) {
                    request.friend.setIs_following(Boolean.FALSE);
                    action = SendFriendActionWorker.Action.UNFOLLOW;
                } else {
                    request.friend.setIs_following(Boolean.TRUE);
                    action = SendFriendActionWorker.Action.FOLLOWING;
                }
                // The worker is queued before the friend row is written with insertOrReplace,
                // which replaces the stored copy with the new flag and screen value.
                SendFriendActionWorker.enqueue(request.friend.getFriend_soltatorId(), action);
                request.friend.setScreen(2);
                DaoSession.getFriendsDao().insertOrReplace(request.friend);
                return;
            }
        }
    }

    /**
     * Ignores its argument and returns an already completed task that carries the fetch response
     * stored as target.
     */
    @Override
    public Task then(Object arg0) {
        com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse response = (com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse) this.target;
        return Tasks.forResult(response);
    }
}
