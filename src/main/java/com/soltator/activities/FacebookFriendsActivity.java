/*
 * Shows the signed-in user's Facebook friends who also use the app, grouped into alphabetical
 * sections, and reports how many were followed when the screen closes. On create it either starts
 * a Facebook login that asks for user_friends or refreshes the current token. handleFacebookUser
 * then fetches the friend list through apiService. populateFriends sorts that list and builds one
 * FriendsAdapter per initial inside a SectionedAdapter, and on the first visit it auto-follows
 * small lists. followedIds collects followed soltator ids across callbacks and becomes the
 * fb_followed_count result extra. The ViewFlipper is switched between progress (0), list (1),
 * error (2) and empty-list invite (3) children.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.prefs.Prefs;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.dialogfragments.QuestionDialogFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.workers.SendFriendActionWorker;

import app.config.AppFlags;

import social.SocialFriendsBaseActivity;

import adapters.FriendsAdapter;
import adapters.SectionedAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

import app.content.EmailConstants;
import app.content.RequestExecutor;
import helpers.TokenRefreshCallback;

import tasks.ActivityTask;

import app.callbacks.UserCallbacks;

import app.prefs.UserPrefs;

import analytics.Analytics;

import app.navigation.LayoutConstants;

/**
 * Acts as its own click listener for the retry and invite views, as the UserCallbacks target and
 * as the listener of the follow-all question dialog.
 */
public class FacebookFriendsActivity extends SocialFriendsBaseActivity implements View.OnClickListener, UserCallbacks, QuestionDialogFragment.Listener {
    /** ListView holding the data */
    public ListView friendsList;

    /** Message shown when error loading */
    public TextView errorMessage;

    /** Try again message */
    public TextView tryAgainMessage;

    /** Flipper holding the initial progress and the loaded data */
    public ViewFlipper viewFlipper;

    /** List holding the data to show */
    public List<UserBackend> friends = new ArrayList<>();

    /** Shared preferences */
    public SharedPreferences preferences;

    /** Ids of followed friends */
    public ArrayList<Long> followedIds = new ArrayList<>();

    /** Count followings */
    public int followingCount = 0;

    /** Count unfollowings */
    public int unfollowCount = 0;

    /** Header title */
    public SpannableTextView headerTitle;

    /** Whether the friends list has been built once */
    public boolean listBuilt;

    /** Layout for inviting friends */
    public LinearLayout inviteLayout;

    /** A sectioned adapter containing all Facebook friends */
    public SectionedAdapter sectionAdapter;


    /**
     * Replaces the entry whose soltator id matches the selected friend with a fresh UserBackend at
     * the same index, so the friend keeps its place in the list. Then rebuilds the list with
     * updateCurrentFriendFollowing set, so a newly followed friend is added to followedIds.
     */
    public final void updateCurrentFriend() {
        // Update friend with the last user received
        if (friends != null && !friends.isEmpty()) {
            // When no entry matches, the loop leaves i equal to friends.size(), so the replacement
            // below is skipped and the list is only rebuilt.
            int i = -1;
            for (i = 0; i < friends.size(); i++) {
                UserBackend userBackend = friends.get(i);
                // Each entry is converted to UsersFbFriends only to read its soltator id for
                // comparison with the selected friend.
                UsersFbFriends fbFriend = EmailConstants.toFbFriend(userBackend, null, null);
                if (fbFriend.getFriend_soltatorId().equals(BaseFragmentActivity.getSelectedFriend().getFriend_soltatorId()) ) {
                    break;
                }
            }
            if (i < friends.size()) {
                friends.remove(i);
                UserBackend user = EmailConstants.toUserBackend(BaseFragmentActivity.getSelectedFriend());
                friends.add(i, user);
            }
         populateFriends(true);
        }
    }

    @Override
    public void reloadFriends(int position) {
       // The position argument is ignored; the whole list is reloaded through FriendsLoadTask,
       // which shows progress, runs the request and repopulates.
       new FriendsLoadTask().execute(new Void[]{null, null});
    }

    @Override
    public void onFbFriendSelected(UsersFbFriends userssFbId) {
    }

    @Override
    public void onRefreshed() {

    }

    @Override
    public void onFriendRemoved(Long friend_id) {
        // Counts every removal, even when the id was not in followedIds; remove gets a Long, so it
        // deletes the id by value rather than by index.
        unfollowCount++;
        followedIds.remove(friend_id);
    }

    @Override
    public void onUserDeleted(Long friend_id) {
        // Adds the id at most once, keeping followedIds free of duplicates so its size counts
        // distinct users.
        if (!followedIds.contains(friend_id)) {
            followedIds.add(friend_id);
        }
    }

    @Override
    public void onInviteCountChanged(int size) {
    }

    /**
     * Puts followedIds.size() into the result under fb_followed_count and reports RESULT_OK or
     * RESULT_CANCELED by the flag; the overridden finish below adds the transition and analytics.
     */
    public final void finishWithResult(boolean isFollowedFriends) {
        Intent intent = new Intent();
        intent.putExtra("fb_followed_count", followedIds.size());
        if (isFollowedFriends) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
    }

    public final void loadFacebookFriends() {
                // Without a stored Facebook user id the request is skipped and the flipper stays
                // on whichever child it shows; a null token, when no session exists, is passed
                // through as is.
                String fbUserId = preferences.getString("facebook_user_id", "");
                String fbToken = AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken(): null;
                if (!TextUtils.isEmpty(fbUserId)) {
                    apiService.getSocialFriends(SocialNetwork.facebook, fbUserId, fbToken).enqueue(new Callback<List<UserBackend>>() {
                        @Override
                        public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
                            if (response.isSuccessful()) {
                                // The response body replaces the whole friend list; a non-empty
                                // list is sorted and sectioned by populateFriends.
                                friends = response.body();
                                if (!friends.isEmpty()) {
                                    populateFriends(false);
                                } else {
                                    try {
                                        // View friends flipper
                                        if (viewFlipper == null)
                                            viewFlipper = (ViewFlipper) findViewById(R.id.vwFliper);
                                        if (viewFlipper != null) {
                                            // An empty list shows child 3 and makes the invite
                                            // layout clickable, which routes through onClick to
                                            // inviteFriends.
                                            viewFlipper.setDisplayedChild(3);
                                            inviteLayout = (LinearLayout) findViewById(R.id.tellAFriendAboutSoltatorLayout);
                                            inviteLayout.setOnClickListener(FacebookFriendsActivity.this);
                                        }
                                    } catch (Exception e) { Log.e("FacebookFriendsActivity", "Exception: " , e); }
                                }
                            }else{
                                // An unsuccessful HTTP status is handled like a transport failure,
                                // with a null throwable.
                                onFailure(call, null);
                            }
                        }

                        @Override
                        public void onFailure(Call<List<UserBackend>> call, Throwable t) {
                            // The text depends only on current connectivity: with a network it
                            // reports a connectivity problem, without one it asks to retry when
                            // online; either way child 2 with the retry button is shown.
                            if (AppFlags.isNetworkAvailable()) {
                                errorMessage.setText(getResources().getString(R.string.networkconnectivity_title));
                                tryAgainMessage.setText(getResources().getString(R.string.networkconnectivity_desc));
                            } else {
                                errorMessage.setText(getResources().getString(R.string.no_internet_connection));
                                tryAgainMessage.setText(getResources().getString(R.string.try_again_when_you_are_online));
                            }
                            viewFlipper.setDisplayedChild(2);
                        }
                    });
                }
            }

    /**
     * Used when no network is available at create or retry time.
     */
    public final void showNoConnection() {
        errorMessage.setText(getResources().getString(R.string.no_internet_connection));
        tryAgainMessage.setText(getResources().getString(R.string.try_again_when_you_are_online));
        viewFlipper.setDisplayedChild(2);
    }


    @Override
    public void onBackPressed() {
        // Any followed id makes the result RESULT_OK, so the caller can tell whether following
        // happened.
        if (!followedIds.isEmpty())
            finishWithResult(true);
        else
            finishWithResult(false);

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRetry) {
            // Retry shows the progress child first, then logs in again when there is no token or
            // it is unusable, and loads directly otherwise.
            viewFlipper.setDisplayedChild(0);
            if (AppFlags.isNetworkAvailable()) {
                if (AccessToken.getCurrentAccessToken() == null || android.support.v4.media.FacebookTokens.isTokenUnusable()) {
                    loginWithFacebook(true, false);
                } else {
                    loadFacebookFriends();
                }
            } else {
                showNoConnection();
            }
        } else if (v.getId() == R.id.tellAFriendAboutSoltatorLayout) {
            // friend_count falls back to 0 when no list has been loaded; it and followingCount go
            // into the invite analytics event.
            int friend_count = 0;
            if (friends != null) {
                friend_count = friends.size();
            }
            Analytics.getInstance().track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_INVITE_BUTTON, "Total friends using the app", friend_count, "Followings", followingCount, "Channel", "Facebook");
            inviteFriends();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.socialmedia_friends_layout);

        //Hide keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        UserPrefs.getInstance().trackScreen("Android - Add Friends - Facebook Friends");
        sectionAdapter = new SectionedAdapter(this);

        sectionAdapter.headerLayoutRes = R.layout.list_header;
        // followableCount is static on FriendsAdapter, so it is reset here before populateFriends
        // increments it on the first build.
        FriendsAdapter.followableCount = 0;

        friendsList = (ListView) findViewById(R.id.lstFriends);
        viewFlipper = (ViewFlipper) findViewById(R.id.vwFliper);
        errorMessage = (TextView) findViewById(R.id.txtErrorMessage);
        tryAgainMessage = (TextView) findViewById(R.id.txtTryAgain);
        Button btnRetry = (Button) findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this);
        // The header is inflated against friendsList without attaching it; its invite part is
        // hidden and its title is kept in headerTitle for the friend count text.
        View headerView = getLayoutInflater().inflate(R.layout.different_channels_headerview, friendsList, false);
        View inviteView = headerView.findViewById(R.id.sendinviteparent);
        inviteView.setVisibility(View.GONE);
        //header title
        headerTitle = (SpannableTextView) headerView.findViewById(R.id.title);

        // Added as a non-selectable header before any adapter is set.
        friendsList.addHeaderView(headerView, null, false);

        if (AppFlags.isNetworkAvailable()) {
            facebookHelper.friendsRequested = true;

            // The list is mutable because the login branch appends
            // EmailConstants.facebookPermissions; the refresh branch passes only user_friends.
            List<String> permissions = new ArrayList<>(Collections.singletonList("user_friends"));
            // Without a session a login with read permissions starts; with one, the current token
            // is refreshed asynchronously and TokenRefreshCallback receives the requested
            // permissions.
            if (facebookHelper.session == null) {


                permissions.addAll(Arrays.asList(EmailConstants.facebookPermissions));

                LoginManager.getInstance().logInWithReadPermissions(this, permissions);
            } else {
                AccessToken.refreshCurrentAccessTokenAsync(new TokenRefreshCallback(facebookHelper, permissions, this));
            }
        } else {
            showNoConnection();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            if(!followedIds.isEmpty())
                finishWithResult(true);
            else
                finishWithResult(false);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onUserLoaded(UserBackend user) {
        UsersFbFriends me = EmailConstants.toFbFriend(user, null, null);
        // Stored as the selected friend before the profile opens. A soltator id of 0 opens nothing.
        BaseFragmentActivity.selectedFriend = me;
        if (me.getFriend_soltatorId() != 0) {
            LayoutConstants.openUserProfile(this, me.getFriend_soltatorId());
        }
    }

    @Override
    public void onResume() {
        // A request_code of 1 in the launching intent, with a user in its result_data bundle,
        // updates the selected friend in the list; -1 means the extra is absent.
        int requestCode = getIntent().getIntExtra("request_code", -1);

        if (requestCode != -1) {
            switch (requestCode) {
                case 1:
                    Bundle result_data = getIntent().getBundleExtra("result_data");
                    UsersFbFriends user = (UsersFbFriends) result_data.getSerializable("user");
                    if (user != null) {
                        updateCurrentFriend();
                    }
                    break;

                default:
                    break;
            }
        }
        super.onResume();
    }

    @Override
    public void handleFacebookUser(JSONObject facebookProfileJson, boolean hasAgreedToGigyaTerms) {
        if (hasAgreedToGigyaTerms) {
            // Friends are loaded only after terms agreement and with a current, usable token whose
            // permissions include user_friends; otherwise nothing changes here.
            if (AccessToken.getCurrentAccessToken() != null && !android.support.v4.media.FacebookTokens.isTokenUnusable() && AccessToken.getCurrentAccessToken().getPermissions() != null && AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends")) {
                loadFacebookFriends();
            }
        }
    }

    public final void populateFriends(boolean updateCurrentFriendFollowing) {
        // followingCount is recounted from zero on each rebuild, so it matches the current list.
        followingCount = 0;
        // Reset the sectioned adapter.
        sectionAdapter.clearSections();

        // Switches to the list child before the sections are filled.
        viewFlipper.setDisplayedChild(1);
        // Sorting first makes both the section order and the order inside each section
        // alphabetical, e.g. anna, Bob, alex become alex, anna, Bob, giving section A (alex, anna)
        // and section B (Bob).
        Collections.sort(friends, new FriendAliasComparator());

        // The count uses all friends, including those with an empty alias that get no row below.
        headerTitle.setText(String.format(getString(R.string.you_have_x_friends_on_facebook_using_soltator), friends.size()));

        ArrayList<String> sections = new ArrayList<String>();
        for (int i = 0; i < friends.size(); i++) {
            UserBackend userToMerge = friends.get(i);
            UsersFbFriends user = EmailConstants.toFbFriend(userToMerge, null, null);

            // A friend counts as followable when visible, not already followed and with no pending
            // or ignored request; the static followableCount only grows on the first build, so
            // rebuilds don't add to it again.
            if (!UserVisibility.none.equals(user.getVisibility()) && !user.getIs_following() && !RequestStatusType.pending.equals(user.getRequest_status()) && !RequestStatusType.ignored.equals(user.getRequest_status())) {
                followingCount++;

                if (!listBuilt) {
                    FriendsAdapter.followableCount++;
                }
            }

            // If this is the first time this screen is opened, try to follow every valid friend.
            if (preferences.getBoolean("first_time_visitFacebookFriendsActivity", true)) {
                // Select friends with visibility of ALL.
                // But there should no more than 5!
                if (friends.size() <= 5 && UserVisibility.all.equals(user.getVisibility())) {
                    // Auto-follow marks the converted user, queues a FOLLOWING action, records the
                    // id once and updates the relationship on the original UserBackend, which is
                    // the object handed to the adapters.
                    user.setIs_following(true);
                    SendFriendActionWorker.enqueue(user.getFriend_soltatorId(), SendFriendActionWorker.Action.FOLLOWING);
                    Long id = user.getFriend_soltatorId();
                    if (!followedIds.contains(id))
                        followedIds.add(id);
                    userToMerge.relationship.setIs_followed_by_me(true);
                    userToMerge.relationship.setFollow_requested(false);
                }
            } else {
                // After the first visit, followed ids are only collected when called with the flag
                // set, as updateCurrentFriend does.
                if (updateCurrentFriendFollowing && user.getIs_following() && !followedIds.contains(user.getFriend_soltatorId())) {
                    followedIds.add(user.getFriend_soltatorId());
                }
            }

            // Friends with an empty alias are left out of every section.
            if (!TextUtils.isEmpty(user.getAlias())) {
                // The section key is the first character of the upper-cased alias, so alex and
                // Anna share section A.
                String initial = "" + user.getAlias().toUpperCase().charAt(0);

                // An existing initial appends to that section's FriendsAdapter, looked up by key
                // and then notified.
                if (sections.contains(initial)) {
                    Adapter adapter = sectionAdapter.getSection(initial);
                    if (adapter != null) {
                        FriendsAdapter friendsAdapter = (FriendsAdapter) adapter;
                        friendsAdapter.users.add(userToMerge);
                        friendsAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A new initial gets its own FriendsAdapter and section; sections holds the
                    // keys already added.
                    ArrayList<UserBackend> userMerges = new ArrayList<>();
                    userMerges.add(userToMerge);
                    sections.add(initial);
                // Create the adapter to convert the array to views
                FriendsAdapter adapter = new FriendsAdapter(this, userMerges);
                //users are listed in the list view
                sectionAdapter.addSection(initial, adapter);}
            }
        }

        // Cleared only after the loop, so auto-follow applies to every friend of the first build.
        Prefs.putBoolean(preferences, "first_time_visitFacebookFriendsActivity", false);

// Assign adapter to ListView

        listBuilt = true;
        // Saving and restoring the ListView state around setAdapter keeps the scroll position when
        // the list is rebuilt, such as after updateCurrentFriend.
        Parcelable state = friendsList.onSaveInstanceState();
        friendsList.setAdapter(sectionAdapter);
        friendsList.onRestoreInstanceState(state);


    }

    @Override
    public void onCountChanged(final int count) {
        androidx.fragment.app.FragmentManager fmE = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ftE = fmE.beginTransaction();
        // Any dialog already shown under notificationDialog is removed in the same transaction, so
        // only one follow-all question is visible.
        Fragment dialogPrev = getSupportFragmentManager().findFragmentByTag("notificationDialog");

        if (dialogPrev != null) {
            ftE.remove(dialogPrev);
        }
        // With the transaction on the back stack, back dismisses the dialog.
        ftE.addToBackStack(null);

        // Create and show the dialog fragment
        QuestionDialogFragment audioNameFragment = QuestionDialogFragment.newInstance(getString(R.string.follow_all_x_frnds, count), null, getString(R.string.follow_all),
                getString(R.string.no_thanks), 0);
        audioNameFragment.show(ftE, "notificationDialog");
    }

    /**
     * Runs the relationship request in the background, then rebuilds the list.
     */
    public class FriendsLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress child on the UI thread before the background request.
            viewFlipper.setDisplayedChild(0);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // RequestExecutor runs the ActivityTask from the worker thread; onPostExecute then
            // rebuilds on the UI thread from whatever friends holds at that moment.
            RequestExecutor.execute(FacebookFriendsActivity.this, new ActivityTask(FacebookFriendsActivity.this, 4));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            populateFriends(false);
        }
    }

    /**
     * Performs a case-insensitive comparison of aliases.
     */
    public class FriendAliasComparator implements Comparator<Object> {
        @Override
        public int compare(Object lNameObj, Object rNameObj) {
            // Both arguments are cast to UserBackend, so the comparator only fits lists of
            // UserBackend.
            UserBackend lNameUserBackend = (UserBackend) lNameObj;
            UserBackend rNameUserBackend = (UserBackend) rNameObj;

            String lAlias = lNameUserBackend.getAlias();
            String rAlias = rNameUserBackend.getAlias();
            // When either alias is empty the pair compares as equal, so such friends get no fixed
            // place relative to named ones.
            if (!TextUtils.isEmpty(lAlias) && !TextUtils.isEmpty(rAlias))
                return (lNameUserBackend.getAlias().compareToIgnoreCase(rNameUserBackend.getAlias()));
            else
                return 0;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // requestCode 1 with resultCode -1 (Activity.RESULT_OK) updates the selected friend's
        // entry when one is set.
        if (requestCode == 1) {
            if (resultCode == -1) {
                UsersFbFriends recivedComment = BaseFragmentActivity.getSelectedFriend();
                if (recivedComment != null) {
                    updateCurrentFriend();
                }

            }
        }
        // Any other request returning 0 (Activity.RESULT_CANCELED) closes this screen with a
        // cancelled result.
        if (requestCode != 1 && resultCode == 0) {
            finishWithResult(false);
        }
    }

    @Override
    public void finish() {

        // Closes with the slide transition, then reports followed and unfollowed counts;
        // followingCount here is the followable count from the last build.
        super.finish();
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Users followed", followedIds.size(), "Total friends using the app", friends.size(), "Followings", followingCount, "Channel", "Facebook");
        Analytics.getInstance().track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW, "Users unfollowed", unfollowCount, "Total friends using the app", friends.size(), "Followings", followingCount, "Channel", "Facebook");
    }


}
