/*
 * Signs in by e-mail through EmailLoginThread and listens on the default EventBus for the success
 * or error event it posts. A wrong password must give a 401 and store no user. The right password
 * must give a token, save the e-mail and store user 3.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.database.DaoSession;
import app.events.EmailLoginErrorEvent;
import app.events.EmailLoginSuccessEvent;
import app.network.ApiManager;
import backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// E-mail sign-in through the app's login thread, against the backend stand-in.
@RunWith(RobolectricTestRunner.class)
public class EmailSignInTest {
    private BackendServer server;
    /**
     * Holds the last login event from either subscriber; each check casts it to the type that step
     * expects.
     */
    private Object event;

    @Subscribe
    public void on(EmailLoginSuccessEvent e) {
        event = e;
    }

    @Subscribe
    public void on(EmailLoginErrorEvent e) {
        event = e;
    }

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        ApiManager.reset();
        // Registered before any login runs and unregistered in stop(), so this instance catches
        // only its own test's events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    @Test
    public void signInStoresTheUserAndWrongPasswordFails() {
        // run() is called directly, so the login runs on the test thread; with EventBus's default
        // posting mode the event is already set when run() returns.
        new EmailLoginThread("carl@example.com", "wrong", true).run();
        assertEquals(401, ((EmailLoginErrorEvent) event).response.code());
        // After the failed sign-in, user 3 is not yet in the local database.
        assertNull(DaoSession.getUserDao().load(3L));

        new EmailLoginThread("carl@example.com", "secret3", true).run();
        assertNotNull(((EmailLoginSuccessEvent) event).accessToken);
        assertEquals("carl@example.com", ApiManager.getSavedEmail());
        assertNotNull(DaoSession.getUserDao().load(3L));
    }
}
