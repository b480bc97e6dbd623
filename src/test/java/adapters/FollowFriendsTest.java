/*
 * Robolectric tests for the follow button on a row of the Facebook friends list. start() runs a
 * local BackendServer, signs in as ann, and stores userId 1. It then marks the active network as
 * validated, installs a new WorkManager, opens FacebookFriendsActivity and waits until the friends
 * list is shown. Each test finds Bo Jensen's row with followButtonOf and taps it. The online test
 * checks the result on the server through followsBo; the offline test checks that no work was
 * queued under "queue_friend_actions".
 */
package adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.soltator.CoreApplication;
import com.soltator.activities.FacebookFriendsActivity;

import com.soltator.activities.MainScreenTest;
import com.soltator.workers.WorkersTest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.network.ApiManager;
import backend.BackendServer;
import soltator.web.app.R;

/** The follow button of a row in the Facebook friends list follows that user on the server. */
@RunWith(RobolectricTestRunner.class)
public class FollowFriendsTest {
    private BackendServer server;
    private FacebookFriendsActivity activity;

    @Before
    public void start() throws Exception {
        // Port 0 is passed to the server, and stop() later clears the soltator.api.url property,
        // so each test talks to its own server and leaves no address behind.
        server = new BackendServer(0).use();
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        // Gives user 2, whose relationship followsBo reads, visibility "all", the public case in
        // which the first test expects the tap to end in "Following".
        server.find("users", 2).addProperty("visibility", "all");
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
        // The active network gets a validated capability, so the app's connectivity check sees it
        // as online; the offline test takes the network info away again after finding the button.
        ConnectivityManager cm = CoreApplication.instance.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Clearing Trackers and setting a newly built WorkManagerImpl as delegate gives each test
        // its own WorkManager, so work queued by one test cannot leave the offline test's
        // unique-work list non-empty.
        Trackers.setInstance(null);
        Configuration config = new Configuration.Builder().setDefaultProcessName(android.app.Application.getProcessName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(CoreApplication.instance, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
        activity = Robolectric.buildActivity(FacebookFriendsActivity.class).setup().get();
        // A Facebook user id is stored and the first-visit flag set to false before
        // loadFacebookFriends runs; the wait ends once the view flipper shows child index 1, which
        // holds the list these tests search.
        activity.preferences.edit().putString("facebook_user_id", "fb-1").putBoolean("first_time_visitFacebookFriendsActivity", false).commit();
        activity.loadFacebookFriends();
        MainScreenTest.await(() -> activity.viewFlipper.getDisplayedChild() == 1);
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    private Button followButtonOf(String alias) {
        // A ListView makes no row children until it is measured and laid out, so without these two
        // calls getChildCount would be 0; only rows that fit in the 480 by 1600 area are searched.
        activity.friendsList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        activity.friendsList.layout(0, 0, 480, 1600);
        for (int i = 0; i < activity.friendsList.getChildCount(); i++) {
            View row = activity.friendsList.getChildAt(i);
            TextView name = row.findViewById(R.id.name);
            // Rows without a name view are skipped; the error below prints the flipper child, item
            // count, child count and friends to show why no row matched.
            if (name != null && alias.contentEquals(name.getText())) return row.findViewById(R.id.btnFollow);
        }
        throw new AssertionError("no row for " + alias + " " + activity.viewFlipper.getDisplayedChild() + " " + activity.friendsList.getCount() + " " + activity.friendsList.getChildCount() + " " + activity.friends);
    }

    private boolean followsBo() throws Exception {
        // Reads user 2's relationship from the server, so the assertion sees the follow only after
        // the queued work has sent it.
        return ApiManager.getInstance().getService().getUserInfo(2L, false, true).execute().body().relationship.getIs_followed_by_me();
    }

    @Test
    public void tappingFollowOnAPublicFriendFollowsHim() throws Exception {
        Button follow = followButtonOf("Bo Jensen");
        assertEquals("Follow", follow.getText().toString());
        // The label changes to "Following" at once, before the "queue_friend_actions" work is
        // awaited and the server and the total_followings count of 1 are checked.
        follow.performClick();
        assertEquals("Following", follow.getText().toString());
        WorkersTest.await("queue_friend_actions");
        assertTrue(followsBo());
        assertEquals(1, CoreApplication.instance.getPreferences().getInt("total_followings", 0));
    }

    @Test
    public void offlineTheTapIsRefusedAndNothingIsSent() throws Exception {
        Button follow = followButtonOf("Bo Jensen");
        // The network info is removed only after the button has been found, so the row is already
        // loaded while the tap itself happens offline.
        shadowOf(CoreApplication.instance.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        follow.performClick();
        // Idling the main looper runs the posted toast before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("No internet connection"));
        assertEquals("Follow", follow.getText().toString());
        assertTrue(WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork("queue_friend_actions").get().isEmpty());
    }
}
