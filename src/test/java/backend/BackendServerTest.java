/*
 * Exercises the in-process backend through the app's Retrofit service and job manager. Each test
 * starts a fresh server on a free port and resets the API client; teardown stops the server and
 * clears the soltator.api.url property. One test runs UserSyncJob for the seeded user 3 and waits
 * on an EventBus latch for the update event. It then checks the saved e-mail, the user, the
 * purchase-order count, the roles and the followings count. The other test checks the status codes
 * for saving a user vintage and that its note round-trips.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.NoOpCallbacks;
import app.events.UserUpdatedEvent;
import app.jobs.UserSyncJob;
import app.network.ApiManager;
import app.prefs.UserPrefs;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        ApiManager.reset();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    private static SoltatorGoRestInterface api() {
        return ApiManager.getInstance().getService();
    }

    /**
     * The latch opens on the first UserUpdatedEvent, which lets the test thread wait for the job
     * running on its own thread.
     */
    public static class UserUpdates {
        final CountDownLatch received = new CountDownLatch(1);

        @Subscribe
        public void on(UserUpdatedEvent event) {
            received.countDown();
        }
    }

    @Test
    public void userSyncJobStoresTheSignedInUserItsOrderCountRolesAndFollowings() throws Exception {
        assertEquals(401, ApiManager.loginWithEmail("carl@example.com", "wrong").code());
        assertTrue(ApiManager.loginWithEmail("carl@example.com", "secret3").isSuccessful());
        // The id of the account just signed in is stored before the job is queued.
        UserPrefs.setUserId(3L);
        UserUpdates updates = new UserUpdates();
        EventBus.getDefault().register(updates);
        try {
            CoreApplication.jobManager.addJobInBackground(new UserSyncJob());
            // The wait is bounded at 20 seconds; after that, await returns false and the assertion
            // fails instead of hanging.
            assertTrue(updates.received.await(20, TimeUnit.SECONDS));
        } finally {
            // Unregistered in finally, so that a failed wait does not leave this subscriber on the
            // shared default bus.
            EventBus.getDefault().unregister(updates);
        }
        assertEquals("carl@example.com", ApiManager.getSavedEmail());
        assertEquals(Long.valueOf(3), ApiManager.user.id);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(Integer.valueOf(1), ((NoOpCallbacks.PurchaseOrderStoreImpl) app.getPurchaseOrderStore()).count);
        assertEquals(new HashSet<>(Arrays.asList("ADMIN", "EMPLOYEE")),
                app.getPreferences().getStringSet("prefs_user_roles", null));
        assertEquals(1, app.getPreferences().getInt("total_followings", -1));
    }

    @Test
    public void savingAUserVintageStoresItThenItsNote() throws Exception {
        AddWineBody body = new AddWineBody(new Place(), null, new Price(null), "With Bo");
        // Before sign-in the request must be refused with 401; after it, with 403 for another
        // user's id 2, and with 404 for the unknown vintage 99.
        assertEquals(401, api().addWine(1L, 11L, body).execute().code());
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        assertEquals(403, api().addWine(2L, 11L, body).execute().code());
        assertEquals(404, api().addWine(1L, 99L, body).execute().code());

        UserVintageBackend saved = api().addWine(1L, 11L, body).execute().body();
        assertEquals(Long.valueOf(11), saved.vintage_id);
        // Read straight from the server's user_vintages table, so the check does not depend on how
        // the response is parsed.
        assertEquals("With Bo", server.find("user_vintages", saved.id).get("personal_note").getAsString());
        assertEquals(1L, server.find("user_vintages", saved.id).get("user_id").getAsLong());

        assertTrue(api().personalNoteUserVintage(saved.id, new PersonalNoteUserVintageBody("Drink in 2030")).execute().isSuccessful());
        assertEquals("Drink in 2030", api().getUserVintage(saved.id).execute().body().personal_note);
    }
}
