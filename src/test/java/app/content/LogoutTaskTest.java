/*
 * Signs in against a local BackendServer, stores user values and a review, then runs LogoutTask
 * and waits for its done callback. The test then checks the state left behind: no session, user id
 * 0, user_name gone and the review table empty. The device uuid and push token must be kept, and
 * the old token must now get 401 from the server.
 */
package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.database.DaoSession;
import app.network.ApiManager;
import backend.BackendServer;

import com.soltator.CoreApplication;
import com.soltator.activities.MainScreenTest;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.restmanager.jsonModels.OAuth;

import java.lang.ref.Reference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logout ends the server session and clears the user's data, keeping the device's own values. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTaskTest {

    @Test
    public void logoutEndsTheSessionAndClearsTheUsersData() throws Exception {
        BackendServer server = new BackendServer(0).use();
        try {
            ApiManager.reset();
            // The OAuth reply is kept so it can be put back after logout to test whether the
            // server still accepts it.
            OAuth auth = ApiManager.loginWithEmail("ann@example.com", "secret1").body();
            SharedPreferences prefs = CoreApplication.instance.getPreferences();
            // Read before logout, so the value can be compared after the data is cleared.
            String uuid = CoreApplication.getDeviceUuid();
            // push_token must survive logout while user_name must not, so both are stored to check
            // the two sides.
            prefs.edit().putLong("userId", 1).putString("push_token", "tok").putString("user_name", "ann").commit();
            Review review = new Review();
            review.userId = 1L;
            // A review of user 1 is stored so the review table's count of 0 afterwards shows the
            // user's rows were deleted.
            DaoSession.getReviewDao().insert(review);

            AtomicBoolean done = new AtomicBoolean();
            // The task holds its listener weakly, so the test keeps it
            LogoutTask.Callbacks callbacks = new LogoutTask.Callbacks() {
                public void onLogoutStart() {
                }

                public void onLogoutDone() {
                    done.set(true);
                }
            };
            new LogoutTask(callbacks).execute();
            MainScreenTest.await(done::get);
            // Keeps callbacks strongly reachable until the wait ends; without it the runtime could
            // treat the local as dead after execute(), and the weakly held listener could be
            // collected before onLogoutDone runs.
            Reference.reachabilityFence(callbacks);

            assertTrue(done.get());
            assertNull(ApiManager.session);
            assertEquals(0L, CoreApplication.getUserId());
            assertFalse(prefs.contains("user_name"));
            assertEquals(uuid, prefs.getString("device_uuid", null));
            assertEquals("tok", prefs.getString("push_token", null));
            assertEquals(0, DaoSession.getReviewDao().count());
            // The old token is put back, and a 401 on getUser shows that logout ended the session
            // on the server, not only on the device.
            ApiManager.saveOAuth(auth);
            assertEquals(401, ApiManager.getInstance().getService().getUser(null).execute().code());
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }
}
