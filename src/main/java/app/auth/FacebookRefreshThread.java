/*
 * Background thread that refreshes the current access token, then signs in with a Facebook id and
 * token, loads the profile and roles, and reports through FacebookLoginSuccessEvent or
 * FacebookLoginErrorEvent on the global EventBus. The flow follows the email refresh thread,
 * except that only the refreshed access token, not the refresh token, travels on the success
 * event. Any unsuccessful response ends the run with an error event holding that response. An
 * IOException posts the error event with null instead.
 */
package app.auth;

import analytics.Analytics;
import app.content.EmailConstants;
import app.events.FacebookLoginErrorEvent;
import app.events.FacebookLoginSuccessEvent;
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

public class FacebookRefreshThread extends Thread {

    public final String facebookId;
    public final String facebookToken;

    public FacebookRefreshThread(String facebookId, String facebookToken) {
        this.facebookId = facebookId;
        this.facebookToken = facebookToken;
    }

    @Override
    public void run() {
        super.run();
        try {
            // ApiManager.currentAuth must be set before start, because its refresh token is read
            // here on the worker thread.
            Response<OAuth> authentication = ApiManager.refreshAccessToken(ApiManager.currentAuth.getRefreshToken());

            if (!authentication.isSuccessful()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new FacebookLoginErrorEvent(authentication));
                return;
            }

            // Captured before the social login, so the success event can carry the refreshed
            // access token.
            String oldToken = authentication.body().getAccessToken();

            // A failed social login ends here with an error event; otherwise the profile request
            // below decides success or failure.
            Response<OAuth> login = ApiManager.loginWithSocialNetwork(SocialNetwork.facebook, facebookId, facebookToken);
            if (!login.isSuccessful()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new FacebookLoginErrorEvent(login));
                return;
            }

            Response<UserBackend> profile = ApiManager.getInstance().getApi().getUser(null).execute();
            if (profile.isSuccessful()) {
                final UserBackend userBackend = profile.body();
                ApiManager.saveUser(userBackend);
                EmailConstants.storeUser(userBackend);
                UserPrefs.setUserId(userBackend.getId());
                // An unsuccessful roles response is ignored, and the user still counts as logged
                // in.
                Response<List<UserRole>> userRoles = ApiManager.getInstance().getApi().getUserRoles(CoreApplication.getUserId()).execute();
                if (userRoles.isSuccessful()) {
                    SettingsBaseFragment.storeUserRoles(userRoles.body());
                }
                Analytics.trackLogin(Analytics.LoginMethod.FACEBOOK);
                UserPrefs.setLoginMethod(Analytics.LoginMethod.FACEBOOK);
                // The success event is posted before onUserLoggedIn is called.
                org.greenrobot.eventbus.EventBus.getDefault().post(new FacebookLoginSuccessEvent(oldToken));
                MyApplication.application.onUserLoggedIn();
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new FacebookLoginErrorEvent(profile));
            }
        } catch (IOException e) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new FacebookLoginErrorEvent(null));
        }
    }
}
