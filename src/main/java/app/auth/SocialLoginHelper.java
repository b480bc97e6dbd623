/*
 * Entry points for signing in with Facebook, email or Google, which end in a stored user and an
 * event on the global EventBus. loginWithFacebook and loginWithGoogle share one sequence: social
 * login, profile fetch, storing the user and its id, an optional roles fetch, analytics and login
 * method, then a success event and onUserLoggedIn. Facebook runs that sequence on a new thread.
 * Google runs it on the caller's thread with blocking Retrofit execute calls, so its caller must
 * be a thread that allows network work. loginWithEmail instead starts a DispatchRunnable2 thread
 * and also launches an EmailLoginTask with the same credentials.
 */
package app.auth;

import analytics.Analytics;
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
import com.soltator.jsonModels.UserRole;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsBaseFragment;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class SocialLoginHelper extends AuthBase {
    public static final int DEFAULT_MODE = 0;

    public static void loginWithFacebook(final String facebookId, final String facebookToken) {
        // The anonymous thread is started and not kept, so callers learn the outcome only through
        // the Facebook events.
        final Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // A failed social login posts its own response on the error event and skips
                    // the profile request.
                    final Response<OAuth> authentication = ApiManager.loginWithSocialNetwork(SocialNetwork.facebook, facebookId, facebookToken);
                    if (!authentication.isSuccessful()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FacebookLoginErrorEvent(authentication));
                        return;
                    }
                    final Response<UserBackend> profile = ApiManager.getInstance().getApi().getUser(null).execute();
                    if (profile.isSuccessful()) {
                        final UserBackend userBackend = profile.body();
                        ApiManager.saveUser(userBackend);
                        EmailConstants.storeUser(userBackend);
                        UserPrefs.setUserId(userBackend.getId());
                        final Response<List<UserRole>> userRoles = ApiManager.getInstance().getApi().getUserRoles(CoreApplication.getUserId()).execute();
                        // Roles are best effort: a failed roles response is not reported, and the
                        // login still succeeds.
                        if (userRoles.isSuccessful()) {
                            SettingsBaseFragment.storeUserRoles(userRoles.body());
                        }
                        Analytics.trackLogin(Analytics.LoginMethod.FACEBOOK);
                        UserPrefs.setLoginMethod(Analytics.LoginMethod.FACEBOOK);
                        // Like loginWithGoogle, this path calls onUserLoggedIn.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FacebookLoginSuccessEvent());
                        MyApplication.application.onUserLoggedIn();
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FacebookLoginErrorEvent(profile));
                    }
                } catch (IOException ex) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FacebookLoginErrorEvent(null));
                }
            }
        };
        thread.start();
    }

    public static void loginWithEmail(final String email, final String password) {
        // The credentials go both to a DispatchRunnable2 on a new thread and to an EmailLoginTask;
        // both are started here, and nothing here orders them.
        final Thread thread = new Thread(new DispatchRunnable2(email, password, 17));
        thread.start();
        new EmailLoginTask().execute(email, password, null);
    }

    /**
     * Runs synchronously: each execute call blocks the caller until the server answers or an
     * IOException is thrown.
     */
    public static void loginWithGoogle(final String googleId, final String googleToken, final String serverClientId) {
        try {
            final Response<OAuth> authentication = ApiManager.loginWithSocialNetwork(SocialNetwork.google, googleId, googleToken);
            if (!authentication.isSuccessful()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new GoogleLoginErrorEvent(authentication));
                return;
            }
            final Response<UserBackend> profileResponse = ApiManager.getInstance().getApi().getUser(null).execute();
            if (profileResponse.isSuccessful()) {
                final UserBackend profile = profileResponse.body();
                ApiManager.saveUser(profile);
                EmailConstants.storeUser(profile);
                UserPrefs.setUserId(profile.getId());
                final Response<List<UserRole>> userRoles = ApiManager.getInstance().getApi().getUserRoles(CoreApplication.getUserId()).execute();
                if (userRoles.isSuccessful()) {
                    SettingsBaseFragment.storeUserRoles(userRoles.body());
                }
                Analytics.trackLogin(Analytics.LoginMethod.GOOGLE);
                UserPrefs.setLoginMethod(Analytics.LoginMethod.GOOGLE);
                // The server client id given by the caller is handed back on the success event and
                // is not sent in any request here.
                org.greenrobot.eventbus.EventBus.getDefault().post(new GoogleLoginSuccessEvent(serverClientId));
                MyApplication.application.onUserLoggedIn();
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new GoogleLoginErrorEvent(profileResponse));
            }
        } catch (IOException ex) {
            // An IOException from any of the three requests posts an error event holding null
            // instead of a response.
            org.greenrobot.eventbus.EventBus.getDefault().post(new GoogleLoginErrorEvent(null));
        }
    }
}
