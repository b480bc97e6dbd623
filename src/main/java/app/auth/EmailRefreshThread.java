/*
 * Background thread that first refreshes the current access token, then logs in again with an
 * email and password, loads the user's profile and roles, and reports the outcome on the global
 * EventBus. Each stage stops at the first unsuccessful response by posting an EmailLoginErrorEvent
 * that carries that response. An IOException from any call posts the error event with null
 * instead. The tokens from the refresh step travel on the success event, and run needs
 * ApiManager.currentAuth to hold a refresh token before it starts.
 */
package app.auth;

import analytics.Analytics;
import app.content.EmailConstants;
import app.events.EmailLoginErrorEvent;
import app.events.EmailLoginSuccessEvent;
import app.network.ApiManager;
import app.prefs.UserPrefs;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.jsonModels.UserRole;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsBaseFragment;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class EmailRefreshThread extends Thread {

    public final String email;
    public final String password;

    public EmailRefreshThread(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            Response<OAuth> authentication = ApiManager.refreshAccessToken(ApiManager.currentAuth.getRefreshToken());

            if (!authentication.isSuccessful()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EmailLoginErrorEvent(authentication));
                return;
            }

            // The refreshed pair is read before the email login reassigns authentication, so the
            // success event still carries the tokens from the refresh rather than from the login.
            String oldToken = authentication.body().getAccessToken();
            String oldRefreshToken = authentication.body().getRefreshToken();

            authentication = ApiManager.loginWithEmail(email, password);

            if (!authentication.isSuccessful()) {
                // Login failed
                org.greenrobot.eventbus.EventBus.getDefault().post(new EmailLoginErrorEvent(authentication));
                return;
            }

            Response<UserBackend> profile = ApiManager.getInstance().getApi().getUser(null).execute();
            if (profile.isSuccessful()) {
                final UserBackend userBackend = profile.body();
                ApiManager.saveUser(userBackend);
                EmailConstants.storeUser(userBackend);
                UserPrefs.setUserId(userBackend.getId());
                // A failed roles response is skipped without an error event, and the login still
                // counts as successful.
                Response<List<UserRole>> userRoles = ApiManager.getInstance().getApi().getUserRoles(CoreApplication.getUserId()).execute();
                if (userRoles.isSuccessful()) {
                    SettingsBaseFragment.storeUserRoles(userRoles.body());
                }
                Analytics.trackLogin(Analytics.LoginMethod.EMAIL);
                UserPrefs.setLoginMethod(Analytics.LoginMethod.EMAIL);
                // Listeners get the success event before onUserLoggedIn is called.
                org.greenrobot.eventbus.EventBus.getDefault().post(new EmailLoginSuccessEvent(oldToken, oldRefreshToken));
                MyApplication.application.onUserLoggedIn();
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EmailLoginErrorEvent(profile));
            }
        } catch (IOException e) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EmailLoginErrorEvent(null));
        }
    }
}
