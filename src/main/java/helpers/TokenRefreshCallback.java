/*
 * Answers a Facebook token refresh made for the friends screen. A successful refresh is checked
 * against every requested permission: the activity loads friends when all are granted, and
 * otherwise a new read-permission login is started for the same list. A failed refresh only shows
 * the no-connection state.
 */
package helpers;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.soltator.activities.FacebookFriendsActivity;

import java.util.List;
import java.util.Set;

// A refreshed token with user_friends loads the friends; without it the user logs in again
public class TokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback {
    public final Object facebookHelper;
    public final List<String> permissions;
    public final FacebookFriendsActivity activity;

    public TokenRefreshCallback(Object facebookHelper, List<String> permissions, FacebookFriendsActivity activity) {
        this.facebookHelper = facebookHelper;
        this.permissions = permissions;
        this.activity = activity;
    }

    @Override
    public void OnTokenRefreshed(AccessToken accessToken) {
        Set<String> granted = accessToken.getPermissions();
        // containsAll needs every requested permission, so one missing permission leads to login.
        // A null granted set also counts as missing, while an empty permissions list always
        // passes.
        if (granted != null && granted.containsAll(permissions)) {
            activity.loadFacebookFriends();
        } else {
            LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
        }
    }

    @Override
    public void OnTokenRefreshFailed(FacebookException exception) {
        // No retry or login happens here; the failure only switches the activity to its offline
        // state.
        activity.showNoConnection();
    }
}
