/*
 * One class serves four callback interfaces, and owner and payload mean something different at
 * each entry point: an executor and token listener, a result callback and its activity, a friends
 * adapter and its row view, or an order-history view model and its list. Every method casts both
 * fields to the types it expects. An instance therefore works only through the interface that
 * matches the pair it was built with, and a mismatched pair fails with ClassCastException.
 */
package friends;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.callbacks.ResultCallbacks;
import app.content.EmailConstants;
import app.content.RequestExecutor;
import app.content.SmartLockHelper;
import app.dispatch2.MultiActionListener;
import app.config.AppFlags;
import app.market.OrderHistory;
import app.orders.OrderHistoryViewModel;
import app.profile.FriendsListAdapter;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.workers.SendFriendActionWorker;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import com.google.android.gms.common.api.ResolvableApiException;

import kotlin.jvm.internal.Intrinsics;

import soltator.web.app.R;

public final class FollowButtonHandler implements deferred.DeferredValue.Handler, RequestExecutor.RequestCallback, OnCompleteListener, OrderHistory.Callback {

    public final Object owner;
    public final Object payload;

    public FollowButtonHandler(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Stores the converted orders on the view model before posting the destination, so an observer
     * reacting to the destination already finds the new list; postValue may be called off the main
     * thread.
     */
    public final void postOrderHistory() {

        OrderHistoryViewModel viewModel = (OrderHistoryViewModel) owner;
        ArrayList orders = (ArrayList) payload;

        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.orders = OrderHistory.toList(orders);
        MutableLiveData<String> destination = viewModel.destination;
        int i = OrderHistoryOverviewFragment.sharedCount;
        destination.postValue("OrderHistoryOverviewFragment");

    }

    /**
     * Runs when the deferred auth provider resolves and registers on it an id-token listener built
     * from the executor and the change listener.
     */
    @Override
    public final void handle(deferred.ResultCallback authProvider) {

        ExecutorService executorService = (ExecutorService) owner;
        com.google.firebase.database.core.TokenProvider.TokenChangeListener listener = (com.google.firebase.database.core.TokenProvider.TokenChangeListener) payload;

        ((com.google.firebase.auth.internal.InternalAuthProvider) authProvider.get()).addIdTokenListener(new MultiActionListener(executorService, listener, 3));

    }

    @Override
    public final void onComplete(Task task) {

        ResultCallbacks callback = (ResultCallbacks) owner;
        Activity activity = (Activity) payload;

        SmartLockHelper smartLockHelper = SmartLockHelper.instance;
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            Exception e = task.getException();
            // Only resolvable failures get a resolution attempt. onError runs on every failure path, even
            // when the resolution was sent.
            if (e instanceof ResolvableApiException) {
                try {
                    ((ResolvableApiException) e).startResolutionForResult(activity, 779);
                } catch (IntentSender.SendIntentException e2) {
                    Log.e("p0", "Failed to send resolution.", e2);
                }
            } else {
                Log.w("p0", "Save failed");
            }
            callback.onError();
        }

    }

    /**
     * Toggles the follow state for the tapped row. The branch is chosen first by whether the
     * friend is already followed, then by visibility. With visibility all the user is followed
     * directly, with authorized a request is sent, and any other visibility changes only the
     * padding.
     */
    @Override
    public final void onSuccess() {
        FriendsListAdapter adapter = (FriendsListAdapter) owner;
        View v = (View) payload;

        int i = FriendsListAdapter.followCount;
        Objects.requireNonNull(adapter);

        // The position comes from the view's tag; a missing tag unboxes null and throws
        // NullPointerException.
        int position = (Integer) v.getTag(R.id.position);
        UserBackend userBackend = adapter.users.get(position);
        long userId = CoreApplication.getUserId();
        Button button = (Button) v.findViewById(R.id.btnFollow);
        UsersFbFriends friend = EmailConstants.toFbFriend(adapter.users.get(position), CoreApplication.getUserId(), null);
        UserBackend userBackend2 = adapter.users.get(position);
        UserVisibility visibility = friend.getVisibility();
        if (friend.getIs_following()) {
            // Unfollow restores the hollow button, queues UNFOLLOW, removes the user from the
            // database and tracker, and clears both relationship flags on the cached user.
            friend.setIs_following(false);
            button.setText(adapter.context.getString(R.string.follow));
            button.setBackgroundResource(R.drawable.follow_hollow_button_shape);
            button.setTextColor(adapter.context.getResources().getColor(R.color.cash));
            SendFriendActionWorker.enqueue(friend.getFriend_soltatorId(), SendFriendActionWorker.Action.UNFOLLOW);
            adapter.db.unfollowUser(friend.getFriend_soltatorId());
            adapter.tracker.remove(friend.getFriend_soltatorId());
            OtherFollowers otherFollowers = EmailConstants.toOtherFollowers(userBackend2, userId, FollowersType.followings);
            com.facebook.DaoHelpers.saveFollowChange(friend, otherFollowers, otherFollowers);
            adapter.users.get(position).relationship.setIs_followed_by_me(false);
            adapter.users.get(position).relationship.setFollow_requested(false);
        } else if (UserVisibility.all.equals(visibility)) {
            // When AppFlags is disabled the method returns before any state or button change, so
            // the padding reset at the end is skipped too.
            if (!AppFlags.isEnabled()) {
                AppFlags.notifyDisabled();
                return;
            }
            friend.setIs_following(true);
            button.setText(adapter.context.getString(R.string.following));
            button.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
            button.setTextColor(adapter.context.getResources().getColor(R.color.glass_bright));
            SendFriendActionWorker.enqueue(friend.getFriend_soltatorId(), SendFriendActionWorker.Action.FOLLOWING);
            adapter.tracker.add(friend.getFriend_soltatorId(), 1);
            userBackend.toString();
            adapter.db.followUser(friend.getFriend_soltatorId());
            // The static follow count is reported only once it reaches 4 and the tracker holds at
            // least 2 entries, and then it is reset. For example, a count of 5 with 2 tracked
            // users reports 5 and leaves 0, while a count of 3 reports nothing.
            if (FriendsListAdapter.followCount >= 4 && adapter.tracker.count() >= 2) {
                adapter.db.reportFollowCount(FriendsListAdapter.followCount);
                FriendsListAdapter.followCount = 0;
            }
            OtherFollowers otherFollowers2 = EmailConstants.toOtherFollowers(userBackend2, userId, FollowersType.followings);
            com.facebook.DaoHelpers.saveFollowChange(friend, otherFollowers2, otherFollowers2);
            adapter.users.get(position).relationship.setIs_followed_by_me(true);
            adapter.users.get(position).relationship.setFollow_requested(false);
        } else if (UserVisibility.authorized.equals(visibility)) {
            if (!AppFlags.isEnabled()) {
                AppFlags.notifyDisabled();
                return;
            }

            // A request sets the friend's status to pending and sets only follow_requested on the
            // cached user; is_following is left false.
            button.setText(adapter.context.getString(R.string.requested_with_ellipsis));
            button.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
            button.setTextColor(adapter.context.getResources().getColor(R.color.glass_bright));
            friend.setRequest_status(RequestStatusType.pending);
            SendFriendActionWorker.enqueue(friend.getFriend_soltatorId(), SendFriendActionWorker.Action.REQUESTED);
            adapter.tracker.add(friend.getFriend_soltatorId(), 1);
            OtherFollowers otherFollowers3 = EmailConstants.toOtherFollowers(userBackend2, userId, FollowersType.followings);

            com.facebook.DaoHelpers.saveFollowChange(friend, otherFollowers3, otherFollowers3);
            adapter.users.get(position).relationship.setFollow_requested(true);
        }
        // setBackgroundResource can replace the view's padding with that of the new drawable, so
        // each branch that reaches here restores horizontal padding from the adapter and sets
        // vertical padding to 0.
        int i2 = adapter.padding;
        button.setPadding(i2, 0, i2, 0);
    }

}
