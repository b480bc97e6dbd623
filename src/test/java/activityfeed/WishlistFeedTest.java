/*
 * Runs under Robolectric against a local backend server. It logs in, stores 1 as the current user
 * id, and checks that ticking the wishlist toggle on a friend's row leads the server to list
 * vintage 21 as wishlisted for that user. Setup marks the active network as validated and rebuilds
 * WorkManager's constraint trackers and instance, so work waiting on a network condition sees the
 * faked connection. The list is then laid out by hand so that row 0 exists, and the test waits on
 * the server until the wish shows.
 */
package activityfeed;

import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.database.DaoSession;
import app.network.ApiManager;
import backend.BackendServer;

import com.soltator.CoreApplication;
import com.soltator.activities.MainScreenTest;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class WishlistFeedTest {

    // A friend's wishlisted wine in the feed, ticked: it goes on the user's own wishlist on the server
    @Test
    public void tickingAFriendsWishlistedWineWishesItForTheUser() throws Exception {
        BackendServer server = new BackendServer(0).use();
        try {
            // A fresh API client before logging in, so no client state from an earlier test
            // carries over.
            ApiManager.reset();
            ApiManager.loginWithEmail("ann@example.com", "secret1");
            // User 1 is the id that the server check below queries.
            CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
            ConnectivityManager cm = CoreApplication.instance.getSystemService(ConnectivityManager.class);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            // Clears the shared constraint trackers so new ones are built after the network is
            // faked.
            Trackers.setInstance(null);
            Configuration config = new Configuration.Builder().setDefaultProcessName(android.app.Application.getProcessName()).build();
            // Installs a WorkManager built on the test application and a fresh configuration as
            // the one the app's code gets.
            WorkManagerImpl.setDelegate(new WorkManagerImpl(CoreApplication.instance, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));

            // The row belongs to user 2, the friend; the same vintage 21 should end up on user 1's
            // list.
            UserVintage friends = new UserVintage();
            friends.setId(5001L);
            friends.setUser_id(2L);
            friends.setVintage_id(21L);
            DaoSession.getUserVintageDao().insert(friends);
            WishlistVintagesAdapter adapter = new WishlistVintagesAdapter(Collections.singletonList(friends));
            androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(CoreApplication.instance);
            list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(CoreApplication.instance));
            list.setAdapter(adapter);
            // Measure and layout run by hand because no window lays out the list here; without
            // them findViewHolderForAdapterPosition returns null.
            list.measure(0, 0);
            list.layout(0, 0, 500, 500);
            WishlistVintagesAdapter.VintageViewHolder row = (WishlistVintagesAdapter.VintageViewHolder) list.findViewHolderForAdapterPosition(0);
            // Pressed before checked, so a listener that checks isPressed takes the change for a
            // user tap.
            row.wishlistToggle.setPressed(true);
            row.wishlistToggle.setChecked(true);

            // The assertion below checks again after the wait and gives a clear message if the
            // wait ended without the wish.
            MainScreenTest.await(WishlistFeedTest::wishlisted);
            assertTrue("not on the user's wishlist", wishlisted());
        } finally {
            server.stop();
            // Clears the API address property so that later tests do not keep pointing at this
            // stopped server.
            System.clearProperty("soltator.api.url");
        }
    }

    // Whether the server holds vintage 21 on the user's wishlist
    private static boolean wishlisted() {
        try {
            for (UserVintageBackend uv : ApiManager.getInstance().getService().getUserVintages(1, 1, 50).execute().body())
                if (Long.valueOf(21).equals(uv.getVintage_id()) && uv.wishlisted_at != null) return true;
            return false;
        } catch (IOException e) {
            // I/O failures become unchecked so the method can serve as a plain boolean condition.
            throw new UncheckedIOException(e);
        }
    }
}
