/*
 * Reacts to a Facebook access-token refresh for the find-friends screen. If the refreshed token
 * lacks the user_friends permission, the constructor's permission list is extended with
 * EmailConstants.READ_PERMISSIONS and a new read-permission login starts from the fragment's
 * activity. Otherwise the token is stored on the fragment and a Graph "me" request, answered by
 * ItemCallback, fetches the user's profile fields. A failed refresh does nothing.
 */
package app.listeners2;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.soltator.fragments.FindFriendsFragment;

import app.content.EmailConstants;
import app.dispatch2.ItemCallback;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class FacebookTokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback {
    public final FindFriendsFragment fragment;
    public final List permissions;

    public FacebookTokenRefreshCallback(FindFriendsFragment findFriendsFragment, List list) {
        this.fragment = findFriendsFragment;
        this.permissions = list;
    }

    @Override
    public void OnTokenRefreshed(AccessToken accessToken) {
        Set<String> grantedPermissions = accessToken.getPermissions();
        // A null permission set is treated the same as a missing user_friends grant.
        if (grantedPermissions == null || !grantedPermissions.contains("user_friends")) {
            // addAll changes the caller's list in place, so the login request carries both the
            // original and the read permissions.
            this.permissions.addAll(Arrays.asList(EmailConstants.READ_PERMISSIONS));
            LoginManager.getInstance().logInWithReadPermissions(this.fragment.getActivity(), this.permissions);
        } else if (grantedPermissions.contains("user_friends")) {
            // The token is stored on the fragment before the profile request is sent.
            this.fragment.accessToken = accessToken;
            FindFriendsFragment findFriendsFragment = this.fragment;
            Objects.requireNonNull(findFriendsFragment);
            GraphRequest newMeRequest = GraphRequest.newMeRequest(accessToken, new ItemCallback(findFriendsFragment, accessToken));
            Bundle bundle = new Bundle();
            // The fields parameter limits the Graph response to these profile fields.
            bundle.putString("fields", "email, id, name, link, first_name, last_name, locale");
            newMeRequest.setParameters(bundle);
            newMeRequest.executeAsync();
        }
    }

    @Override
    public void OnTokenRefreshFailed(FacebookException facebookException) {
    }
}
