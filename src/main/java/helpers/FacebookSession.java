/*
 * Holds the Facebook login state for a screen. init creates the callback manager, takes the SDK's
 * current token and registers the login callback; a successful login stores the new token and then
 * loads the profile. Every outcome reaches the activity's handleFacebookUser, with a null user on
 * cancel or error.
 */
package helpers;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.soltator.activities.BaseFragmentActivity;

public class FacebookSession {
    public AccessToken accessToken;
    public CallbackManager callbackManager;
    public boolean fromSettings;

    public void init(BaseFragmentActivity activity) {
        callbackManager = new CallbackManager();
        // May be null when nobody is signed in, and it is replaced on a successful login.
        accessToken = AccessToken.getCurrentAccessToken();
        // A login's outcome: the signed-in user's profile, or the screen's failure
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // Stored first, because loadProfile reads the field rather than the result.
                accessToken = result.getAccessToken();
                loadProfile(activity);
            }

            @Override
            public void onCancel() {
                activity.handleFacebookUser(null, false);
            }

            @Override
            public void onError(FacebookException error) {
                activity.handleFacebookUser(null, false);
            }
        });
    }

    // Reads the user's Facebook profile with the session's token and hands it to the screen
    public void loadProfile(BaseFragmentActivity activity) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, (user, response) -> activity.handleFacebookUser(user, false));
        Bundle parameters = new Bundle();
        // The me request returns only these profile fields.
        parameters.putString("fields", "email, id, name, link, first_name, last_name, locale");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
