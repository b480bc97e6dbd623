/*
 * Robolectric tests of the find-friends screens against a local BackendServer. Before each test,
 * `start` logs in and stores user id 1. The search tests set the action-bar query and advance the
 * main-looper clock, then read aliases from the fragment's user list once results arrive. The
 * offline tests null the active network and check the toast or the error page that appears
 * instead.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.soltator.CoreApplication;
import com.soltator.fragments.FindFriendsFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.network.ApiManager;
import app.profile.sections.UserListAdapter;
import backend.BackendServer;

/** Find friends: the action-bar search finds users by alias through the search socket; Facebook friends offline. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    /**
     * Delegates to MainScreenTest's polling helper.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        MainScreenTest.await(done);
    }

    /**
     * Aliases come back in the adapter's order, so a test can compare the whole list.
     */
    static List<String> aliases(FindFriendsFragment fragment) {
        List<String> aliases = new ArrayList<>();
        for (UserListAdapter.UserItem user : fragment.resultsAdapter.userListAdapter.users) aliases.add(user.getAlias());
        return aliases;
    }

    private List<String> type(FindFriendsActivity activity, String query) throws InterruptedException {
        // False leaves the query unsubmitted, so only the text change starts the search.
        activity.searchView.setQuery(query, false);
        // Advances the main-looper clock 700 ms, so tasks posted with a delay up to that long run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Waits for at least one result, so callers must type a query that matches someone.
        await(() -> aliases(activity.friendsFragment).size() > 0);
        return aliases(activity.friendsFragment);
    }

    // The top and featured users show at the start
    @Test
    public void theDefaultSectionsShowBeforeAnyQuery() throws InterruptedException {
        FindFriendsActivity activity = Robolectric.buildActivity(FindFriendsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // The sections are read only after every pending load has ended.
        await(() -> activity.friendsFragment.pendingLoads <= 0);
        assertTrue(activity.friendsFragment.resultsAdapter.listAdapter.getItemCount() > 0);
        assertTrue(activity.friendsFragment.resultsAdapter.levelAdapter.getItemCount() > 0);
    }

    // A second query pages from its own start, not from where the first query's results ended.
    @Test
    public void eachTypedQueryShowsTheUsersWhoseAliasHoldsIt() throws InterruptedException {
        FindFriendsActivity activity = Robolectric.buildActivity(FindFriendsActivity.class).setup().get();
        // the search socket connects on its own thread
        await(() -> activity.friendsFragment.webSocketSearch.socket.open);
        assertEquals(List.of("Bo Jensen"), type(activity, "bo"));
        // The first query's loads must end before the second query starts.
        await(() -> activity.friendsFragment.pendingLoads <= 0);
        // Carl Diaz alone shows, with none of the first query's results mixed in.
        assertEquals(List.of("Carl Diaz"), type(activity, "carl"));
    }

    @Test
    public void offlineASourceWithNoCachedFriendsAsksToGoOnline() {
        ConnectivityManager cm = (ConnectivityManager) CoreApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(CoreApplication.instance, FindFriendsActivity.class).putExtra("LAUNCH_FACEBOOK_FRIENDS", true);
        // Only the toast is checked, so the activity is set up but never fetched.
        Robolectric.buildActivity(FindFriendsActivity.class, intent).setup();
        assertTrue(ShadowToast.showedToast("Please make sure you are online"));
    }

    // Facebook sign-in is a refusing stand-in, so only the offline path of the Facebook friends list runs.
    @Test
    public void facebookFriendsOfflineShowTheNoInternetPage() {
        ConnectivityManager cm = (ConnectivityManager) CoreApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        FacebookFriendsActivity activity = Robolectric.buildActivity(FacebookFriendsActivity.class).setup().get();
        // Child 2 of the flipper is the page that shows the error message.
        assertEquals(2, activity.viewFlipper.getDisplayedChild());
        assertEquals("No internet connection", activity.errorMessage.getText().toString());
    }
}
