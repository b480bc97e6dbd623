/*
 * Taps "Not now" on a fresh SignInActivity against a local BackendServer and waits for the next
 * activity to start. It then checks the server and the device state left behind: the stored user
 * id matches the server's current user, whose visibility is none. The fresh-installation flag and
 * the just-registered flag must be set, and the signal cache must be cleared.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import app.content.RegistrationFlags;
import app.network.ApiManager;
import backend.BackendServer;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MainScreenTest;
import com.soltator.activities.SignInActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.jsonModels.SignalType;
import com.soltator.restmanager.vivinomodels.UserBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import signals.SignalCache;
import soltator.web.app.R;

/** A guest account is made, signed in and hidden, and the app starts afresh for it. */
@RunWith(RobolectricTestRunner.class)
public class GuestAccountTest {

    @Test
    public void guestIsCreatedSignedInAndHidden() throws Exception {
        BackendServer server = new BackendServer(0).use();
        try {
            ApiManager.reset();
            // The cache is given one entry beforehand, so the emptiness check later shows that
            // guest creation cleared it.
            SignalCache.getInstance().signals.put("card-1", SignalType.Name.UWP_WINE_PRICE);
            // "Not now" on the sign-in screen makes the guest, then opens the home screen
            SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
            signIn.findViewById(R.id.not_now_button).performClick();
            // The click starts the next screen asynchronously, so the test waits until one has
            // been started before peeking at it.
            MainScreenTest.await(() -> shadowOf(signIn).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());

            // getUser(null) returns the user of the session the guest flow opened, which is
            // compared with the id stored on the device.
            UserBackend me = ApiManager.getInstance().getApi().getUser(null).execute().body();
            assertEquals(me.getId().longValue(), CoreApplication.getUserId());
            assertEquals(UserVisibility.none, me.getVisibility());
            assertTrue(CoreApplication.instance.getPreferences().getBoolean("fresh_installation", false));
            assertTrue(SignalCache.getInstance().signals.isEmpty());
            assertTrue(RegistrationFlags.justRegistered);
        } finally {
            // Runs even when an assertion fails, so the server and the api URL property never
            // reach the next test.
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }
}
