/*
 * Dispatches clicks by type: launching the camera for a wine list, opening the system notification
 * settings, opening a top list author's profile, closing the translation screen, searching for a
 * match, unfollowing every followed user in the friend results, opening vintage details, and
 * finding friends through twitter. Two steps are static helpers. searchForMatch is public;
 * unfollowAll clears local follow flags and queues one worker per unfollowed user. Codes with no
 * case do nothing.
 */
package com.stripe.android.stripe3ds2.views;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import activityfeed.OnboardingAdapter;

import camera.CaptureSession;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.VintageBaseFragment;
import com.soltator.workers.SendFriendActionWorker;

import app.friends.ProfileResultsAdapter;
import app.network.NetworkState;

import java.util.HashMap;

/**
 * The app's own click handlers: the step chosen by type runs against target.
 */
public final class FriendsClickListener implements View.OnClickListener {
    public final Object target;

    public final int type;

    public FriendsClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 1: {
                BaseFragmentActivity activity = (BaseFragmentActivity) target;
                // The menu closes first, and "WineList" is written into the shared
                // CaptureSession.params map before launchCamera runs. ReviewClickListener's type 3
                // writes "false" on the same path, so the map holds whichever value was written
                // last.
                activity.floatingActionMenu.close(true);
                ((HashMap) CaptureSession.params).put("WineList", "true");
                activity.launchCamera(view);
                return;
            }
            case 3: {
                // Notifications are switched on in the system settings of the app.
                NotificationsActivity activity = (NotificationsActivity) target;
                // EXTRA_APP_PACKAGE names this app's package, so the system opens this app's
                // notification page and not a general settings list.
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                activity.startActivity(intent);
                return;
            }
            case 6: {
                TopListsDetailsActivity activity = (TopListsDetailsActivity) target;
                Intent intent = new Intent();
                intent.setClassName(activity, "com.soltator.profile.UserProfileActivity");
                // The top list must already be bound, because the author id is read from its local
                // author and sent as "arg_user_id".
                intent.putExtra("arg_user_id", activity.topList.getLocalAuthor().getId());
                activity.startActivity(intent);
                return;
            }
            case 7:
                ((TranslationActivity) target).finish();
                return;
            case 8:
                searchForMatch((UnmatchedPreviewActivity) target);
                return;
            case 23:
                unfollowAll((FindFriendsFragment) target);
                return;
            case 25:
            {
                VintageBaseFragment fragment = (VintageBaseFragment) target;
                Intent intent = new Intent();
                intent.setClassName(fragment.requireContext(), "com.soltator.activities.VintageDetailsActivity");
                // The vintage id comes from the fragment's imageModel and is sent under
                // "VINTAGE_ID".
                intent.putExtra("VINTAGE_ID", fragment.imageModel.vintageId);
                fragment.startActivity(intent);
                return;
            }
            case 26:
                ((OnboardingAdapter) target).launchFindFriends("twitter");
                return;
            default:
        }
    }

    // The wine is picked by search; the result comes back under request code 5.
    public static void searchForMatch(UnmatchedPreviewActivity activity) {
        Intent intent = new Intent(activity, SearchWineActivity.class);
        // The caller is named in the "from" extra.
        intent.putExtra("from", "UnmatchedPreviewActivity");
        activity.startActivityForResult(intent, 5);
    }

    // The counterpart of follow-all: every followed user in the results is unfollowed.
    private static void unfollowAll(FindFriendsFragment fragment) {
        // Without a source the method does nothing, not even the button swap.
        if (fragment.source == null) {
            return;
        }
        // The buttons are swapped before the network check, so when offline follow-all is still
        // shown again even though nothing is sent.
        fragment.unfollowAllButton.setVisibility(View.GONE);
        fragment.followAllButton.setVisibility(View.VISIBLE);
        // When offline, only the message is shown: no relationship changes and no workers are
        // queued.
        if (!NetworkState.isOnline()) {
            NetworkState.showOfflineMessage();
            return;
        }
        ProfileResultsAdapter results = fragment.resultsAdapter.profileResults;
        // With no result items the method ends after the button swap.
        if (results.items == null) {
            return;
        }
        for (ProfileResultsAdapter.ProfileItem item : results.items) {
            UserRelationship relationship = item.getRelationship();
            // Only users currently followed are changed; others keep their relationship and
            // follower count.
            if (relationship != null && relationship.getIs_followed_by_me()) {
                relationship.setIs_followed_by_me(false);
                // The local flag is cleared and a worker queued per user, so the list shows the
                // user as unfollowed without waiting for the request.
                SendFriendActionWorker.enqueue(item.getId(), SendFriendActionWorker.Action.UNFOLLOW);
                if (item.getStatistics() != null) {
                    // The follower count drops by one locally, for example 10 becomes 9; users
                    // without statistics are skipped.
                    item.getStatistics().setFollowers_count(item.getStatistics().getFollowers_count() - 1);
                }
            }
        }
        // A single full refresh after the loop redraws every changed row.
        results.listAdapter.notifyDataSetChanged();
    }
}
