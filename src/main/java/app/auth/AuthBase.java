/*
 * Runs e-mail sign-in and sign-up synchronously. login exchanges the credentials for a token,
 * fetches the profile, stores the user and marks the state as logged in. signIn and
 * signUpWithEmail wrap login and post a success event, or an error event carrying the failed
 * response or null.
 */
package app.auth;

import com.soltator.MyApplication;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;

import analytics.Analytics;
import app.content.EmailConstants;
import app.events.EmailLoginErrorEvent;
import app.events.EmailLoginSuccessEvent;
import app.network.ApiManager;
import app.prefs.UserPrefs;
import bn.EmailSignUpErrorEvent;
import bn.EmailSignUpSuccessEvent;
import retrofit2.Response;

// E-mail sign-in and sign-up. They block, and report through posted events.
public class AuthBase {
    public static final int LOGGED_OUT = 0;
    public static final int LOGGED_IN = 1;
    /**
     * Set to LOGGED_IN only at the end of a successful login.
     */
    public static int loginState = LOGGED_OUT;

    // Signs in and stores the user; null when that failed (the failed response is returned in error).
    public static UserBackend login(String email, String password, Response<?>[] error) throws IOException {
        // A response outside the 2xx range is handed back in error[0], and null is returned.
        Response<OAuth> auth = ApiManager.loginWithEmail(email, password);
        if (!auth.isSuccessful()) {
            error[0] = auth;
            return null;
        }
        // execute blocks until the profile arrives, so login must not run on the main thread.
        Response<UserBackend> profile = ApiManager.getInstance().getApi().getUser(null).execute();
        if (!profile.isSuccessful()) {
            error[0] = profile;
            return null;
        }
        UserBackend user = profile.body();
        ApiManager.saveUser(user);
        EmailConstants.storeUser(user);
        UserPrefs.setUserId(user.getId());
        Analytics.trackLogin(Analytics.LoginMethod.EMAIL);
        UserPrefs.setLoginMethod(Analytics.LoginMethod.EMAIL);
        // The user, id and login method are all saved before the state flips and the application
        // is notified.
        loginState = LOGGED_IN;
        MyApplication.application.onUserLoggedIn();
        return user;
    }

    public static void signIn(String email, String password, boolean rememberMe) {
        Response<?>[] error = new Response<?>[1];
        try {
            if (login(email, password, error) != null) {
                // The tokens are read from ApiManager.session after login has finished.
                EventBus.getDefault().post(new EmailLoginSuccessEvent(ApiManager.session.getAccessToken(), ApiManager.session.getRefreshToken()));
                return;
            }
        } catch (IOException ignored) {
        }
        // After an IOException, error[0] was never set, so the event carries null.
        EventBus.getDefault().post(new EmailLoginErrorEvent(error[0]));
    }

    // Creates the account, then signs in with it.
    public static void signUpWithEmail(String email, String password) {
        Response<?>[] error = new Response<?>[1];
        try {
            HashMap<String, Object> fields = new HashMap<>();
            fields.put("email", email);
            fields.put("password", password);
            Response<UserBackend> created = ApiManager.getInstance().getApi().createUnregisteredUser(fields).execute();
            // A failed create is reported through this response. If login then fails, its own
            // failed response replaces this one.
            error[0] = created;
            if (created.isSuccessful() && login(email, password, error) != null) {
                EventBus.getDefault().post(new EmailSignUpSuccessEvent());
                return;
            }
        } catch (IOException ignored) {
            // An IOException clears any response already stored, so the error event carries null.
            error[0] = null;
        }
        EventBus.getDefault().post(new EmailSignUpErrorEvent(error[0]));
    }
}
