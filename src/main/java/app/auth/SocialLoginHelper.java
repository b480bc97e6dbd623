package app.auth;

import app.analytics.Analytics;
import app.content.EmailConstants;
import app.content.EmailLoginTask;
import app.dispatch.DispatchRunnable2;
import app.events.FacebookLoginErrorEvent;
import app.events.FacebookLoginSuccessEvent;
import app.events.GoogleLoginErrorEvent;
import app.events.GoogleLoginSuccessEvent;
import app.network.ApiManager;
import app.prefs.UserPrefs;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsBaseFragment;

import java.io.IOException;
import java.util.List;

import sz.x_2;

/**
 * Login entry points. Outcomes are reported as posted events, never as return values.
 */
public class SocialLoginHelper extends AuthBase {
    public static final int DEFAULT_MODE = 0;

    /**
     * Runs on a new thread. Each failure posts a FacebookLoginErrorEvent, carrying the failed
     * response or null on IOException.
     */
    public static void loginWithFacebook(final String facebookId, final String facebookToken) {
        final Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    final x_2<OAuth> authentication = ApiManager.loginWithSocialNetwork(SocialNetwork.facebook, facebookId, facebookToken);
                    if (!authentication.a()) {
                        sy.b_2.b().h(new FacebookLoginErrorEvent(authentication));
                        return;
                    }
                    // The profile is fetched only after the social login response passes its
                    // check.
                    final x_2<UserBackend> profile = ApiManager.getInstance().getApi().getUser(null).d();
                    if (profile.a()) {
                        final UserBackend userBackend = profile.b;
                        ApiManager.saveUser(userBackend);
                        EmailConstants.storeUser(userBackend);
                        UserPrefs.setUserId(userBackend.getId());
                        // A failed roles request does not stop the login.
                        final x_2<List<String>> userRoles = ApiManager.getInstance().getApi().getUserRoles(CoreApplication.getUserId()).d();
                        if (userRoles.a()) {
                            SettingsBaseFragment.storeUserRoles(userRoles.b);
                        }
                        Analytics.trackLogin(Analytics.LoginMethod.FACEBOOK);
                        UserPrefs.setLoginMethod(Analytics.LoginMethod.FACEBOOK);
                        // Unlike loginWithGoogle, this path does not call onUserLoggedIn.
                        sy.b_2.b().h(new FacebookLoginSuccessEvent());
                    } else {
                        sy.b_2.b().h(new FacebookLoginErrorEvent(profile));
                    }
                } catch (IOException ex) {
                    sy.b_2.b().h(new FacebookLoginErrorEvent(null));
                }
            }
        };
        thread.start();
    }

    public static void loginWithEmail(final String email, final String password) {
        final Thread thread = new Thread(new DispatchRunnable2(email, password, 17));
        thread.start();
        new EmailLoginTask().execute(email, password, null);
    }

    /**
     * Starts no thread, so every request runs on the caller's thread.
     */
    public static void loginWithGoogle(final String googleId, final String googleToken, final String serverClientId) {
        try {
            final x_2<OAuth> authentication = ApiManager.loginWithSocialNetwork(SocialNetwork.google, googleId, googleToken);
            if (!authentication.a()) {
                sy.b_2.b().h(new GoogleLoginErrorEvent(authentication));
                return;
            }
            final x_2<UserBackend> profileResponse = ApiManager.getInstance().getApi().getUser(null).d();
            if (profileResponse.a()) {
                final UserBackend profile = profileResponse.b;
                ApiManager.saveUser(profile);
                EmailConstants.storeUser(profile);
                UserPrefs.setUserId(profile.getId());
                final x_2<List<String>> userRoles = ApiManager.getInstance().getApi().getUserRoles(CoreApplication.getUserId()).d();
                if (userRoles.a()) {
                    SettingsBaseFragment.storeUserRoles(userRoles.b);
                }
                Analytics.trackLogin(Analytics.LoginMethod.GOOGLE);
                UserPrefs.setLoginMethod(Analytics.LoginMethod.GOOGLE);
                // serverClientId is used only in the success event.
                sy.b_2.b().h(new GoogleLoginSuccessEvent(serverClientId));
                MyApplication.application.onUserLoggedIn();
            } else {
                sy.b_2.b().h(new GoogleLoginErrorEvent(profileResponse));
            }
        } catch (IOException ex) {
            sy.b_2.b().h(new GoogleLoginErrorEvent(null));
        }
    }
}
