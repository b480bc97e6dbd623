package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.network.ApiManager;

import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.jsonModels.UserRole;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

// UserSyncJob doesn't compile yet: these make their calls through the app's ApiManager.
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

    @Test
    public void userSyncLoadsTheSignedInUserAndRoles() throws Exception {
        assertEquals(401, api().getUser(null).execute().code());
        assertEquals(401, ApiManager.loginWithEmail("carl@example.com", "wrong").code());
        assertTrue(ApiManager.loginWithEmail("carl@example.com", "secret3").isSuccessful());

        Response<UserBackend> user = api().getUser(null).execute();
        ApiManager.saveUser(user.body());
        assertEquals("carl@example.com", ApiManager.getSavedEmail());
        assertEquals(Long.valueOf(3), ApiManager.user.id);
        assertEquals(Integer.valueOf(1), ApiManager.user.purchase_order_count);
        List<UserRole> roles = api().getUserRoles(3).execute().body();
        assertEquals(UserRole.Role.ADMIN, roles.get(0).id);
        assertEquals(UserRole.Role.EMPLOYEE, roles.get(1).id);
    }

    @Test
    public void savingAUserVintageStoresItThenItsNote() throws Exception {
        AddWineBody body = new AddWineBody(new Place(), null, new Price(null), "With Bo");
        assertEquals(401, api().addWine(1L, 11L, body).execute().code());
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        assertEquals(403, api().addWine(2L, 11L, body).execute().code());
        assertEquals(404, api().addWine(1L, 99L, body).execute().code());

        UserVintageBackend saved = api().addWine(1L, 11L, body).execute().body();
        assertEquals(Long.valueOf(11), saved.vintage_id);
        assertEquals("With Bo", server.find("user_vintages", saved.id).get("personal_note").getAsString());
        assertEquals(1L, server.find("user_vintages", saved.id).get("user_id").getAsLong());

        assertTrue(api().personalNoteUserVintage(saved.id, new PersonalNoteUserVintageBody("Drink in 2030")).execute().isSuccessful());
        assertEquals("Drink in 2030", api().getUserVintage(saved.id).execute().body().personal_note);
    }
}
