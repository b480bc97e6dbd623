package helpers;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.soltator.activities.BaseFragmentActivity;

public class FacebookSession {
    public AccessToken accessToken;
    public CallbackManager callbackManager;
    public boolean fromSettings;

    public void init(BaseFragmentActivity activity) {
        callbackManager = new CallbackManager();
        accessToken = AccessToken.getCurrentAccessToken();
    }

    // Reads the user's Facebook profile with the session's token and hands it to the screen
    public void loadProfile(BaseFragmentActivity activity) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, (user, response) -> activity.handleFacebookUser(user, false));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "email, id, name, link, first_name, last_name, locale");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
