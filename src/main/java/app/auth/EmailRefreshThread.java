package app.auth;

import app.analytics.Analytics;
import app.content.EmailConstants;
import app.events.EmailLoginErrorEvent;
import app.events.EmailLoginSuccessEvent;
import app.network.ApiManager;
import app.prefs.UserPrefs;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsBaseFragment;

import java.io.IOException;
import java.util.List;

import sz.x_2;

/**
 * Refreshes the stored auth, logs in again with email and password and reloads the profile.
 * Outcomes are posted as events.
 */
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
            // ApiManager.currentAuth must be non-null here. Only IOException is caught.
            x_2<OAuth> authentication = ApiManager.refreshAccessToken(ApiManager.currentAuth.getRefreshToken());

            if (!authentication.a()) {
                sy.b_2.b().h(new EmailLoginErrorEvent(authentication));
                return;
            }

            // Both tokens come from the refresh result and are passed to the success event.
            String oldToken = authentication.b.getAccessToken();
            String oldRefreshToken = authentication.b.getRefreshToken();

            // This reassigns authentication, so after this line the refreshed tokens exist only in
            // oldToken and oldRefreshToken.
            authentication = ApiManager.loginWithEmail(email, password);

            if (!authentication.a()) {
                // Login failed
                sy.b_2.b().h(new EmailLoginErrorEvent(authentication));
                return;
            }

            x_2<UserBackend> profile = ApiManager.getInstance().getApi().getUser(null).d();
            if (profile.a()) {
                final UserBackend userBackend = profile.b;
                ApiManager.saveUser(userBackend);
                EmailConstants.storeUser(userBackend);
                UserPrefs.setUserId(userBackend.getId());
                // A failed roles request does not stop the login.
                x_2<List<String>> userRoles = ApiManager.getInstance().getApi().getUserRoles(CoreApplication.getUserId()).d();
                if (userRoles.a()) {
                    SettingsBaseFragment.storeUserRoles(userRoles.b);
                }
                Analytics.trackLogin(Analytics.LoginMethod.EMAIL);
                UserPrefs.setLoginMethod(Analytics.LoginMethod.EMAIL);
                sy.b_2.b().h(new EmailLoginSuccessEvent(oldToken, oldRefreshToken));
                MyApplication.application.onUserLoggedIn();
            } else {
                sy.b_2.b().h(new EmailLoginErrorEvent(profile));
            }
        } catch (IOException e) {
            // Network failures post an error event carrying null.
            sy.b_2.b().h(new EmailLoginErrorEvent(null));
        }
    }
}
