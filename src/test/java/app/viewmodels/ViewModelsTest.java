/*
 * Checks how MainViewModel and its two wine-club callbacks keep club flags in shared preferences,
 * and that UsersViewModel pages users from the local store. The first test drives the view model
 * against the in-process backend. The second calls the callbacks directly with made-up Retrofit
 * responses and needs no server. The third fills the user table and waits for the paged list.
 */
package app.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.database.DaoSession;
import app.network.ApiManager;
import app.paging.NetworkState;

import backend.BackendServer;

import com.soltator.activities.MainScreenTest;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.viewModels.MainViewModel;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

/** Wine club flags of the main screen, paged users. */
@RunWith(RobolectricTestRunner.class)
public class ViewModelsTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        MainScreenTest.await(done);
        // The condition is checked again after the wait, so that a wait which ends without it
        // fails here rather than at a later, less clear assertion.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void mainViewModelStoresTheClubOfferAndSubscriptionFlag() throws Exception {
        BackendServer server = new BackendServer(0).use();
        try {
            ApiManager.reset();
            ApiManager.loginWithEmail("ann@example.com", "secret1");
            SoltatorGoRestInterface api = ApiManager.getInstance().getService();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

            // The constructor alone starts the club requests; the instance is not kept, because
            // only the preferences it writes are checked.
            new MainViewModel(api, prefs);
            // The appearance of the subscription flag is taken as the sign that loading finished,
            // before the offer values are read.
            await(() -> prefs.contains("WINE_CLUB_SUBSCRIBED"));
            assertEquals(1L, prefs.getLong("AVAILABLE_WINE_CLUB_ID", 0));
            assertEquals(6, prefs.getInt("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", 0));
            // The default is true, so this passes only if false was actually stored.
            assertFalse(prefs.getBoolean("WINE_CLUB_SUBSCRIBED", true));

            // The subscription is made through the API itself, so the second view model has to
            // read the new state from the server.
            assertTrue(api.subscribeToWineClub(1, new WineClubBody(0, "seti_1", null, null, null)).execute().isSuccessful());
            MainViewModel model = new MainViewModel(api, prefs);
            // The default here is false, the reverse of the one above, so only a stored true
            // passes.
            await(() -> prefs.getBoolean("WINE_CLUB_SUBSCRIBED", false));
            await(() -> model.liveData.getValue() != null);
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    @Test
    public void noClubClearsTheFlagsButAFailedResponseKeepsThem() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The flags are seeded so the test can see which responses leave them in place and which
        // remove them.
        prefs.edit().putLong("AVAILABLE_WINE_CLUB_ID", 1).putBoolean("WINE_CLUB_SUBSCRIBED", true).apply();
        MainViewModel model = new MainViewModel(ApiManager.getInstance().getService(), prefs);
        WineClubsCallback callback = new WineClubsCallback(model);

        // Null calls are passed because only the responses are under test; the 500 and 503 errors
        // must leave the seeded subscription flag set to true.
        callback.onResponse(null, Response.<List<WineClub>>error(500, ResponseBody.create(MediaType.get("text/plain"), "")));
        new WineClubSubscriptionsCallback(model).onResponse(null, Response.error(503, ResponseBody.create(MediaType.get("text/plain"), "")));
        assertTrue(prefs.getBoolean("WINE_CLUB_SUBSCRIBED", false));
        // An empty but successful club list removes both the club id and the subscription flag.
        callback.onResponse(null, Response.success(Collections.<WineClub>emptyList()));
        assertFalse(prefs.contains("AVAILABLE_WINE_CLUB_ID"));
        assertFalse(prefs.contains("WINE_CLUB_SUBSCRIBED"));
    }

    @Test
    public void usersArePagedFromTheStoreTenAtATime() throws Exception {
        // 25 users fill two full pages of ten and one part page of five.
        for (long id = 1; id <= 25; id++) {
            User user = new User();
            user.id = id;
            DaoSession.getUserDao().insertOrReplace(user);
        }
        UsersViewModel model = new UsersViewModel();
        // Empty observers keep both LiveData objects active, so their values get computed.
        model.users.observeForever(list -> { });
        model.loadState.observeForever(state -> { });
        await(() -> model.users.getValue() != null && model.loadState.getValue() == NetworkState.SUCCESSFUL);
        assertEquals(Long.valueOf(1), model.users.getValue().get(0).id);
        // The check is at least ten rather than exactly ten, since more pages may already have
        // loaded by the time it runs.
        assertTrue(model.users.getValue().size() >= 10);
    }
}
