/*
 * When the Facebook access token is refreshed, stores it on the ReviewActivity and requests the
 * user's profile through the Graph API. When the refresh fails, turns the Facebook button back on.
 */
package app.listeners;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.soltator.activities.ReviewActivity;

import app.tasks.FacebookMeCallback;

public class FacebookTokenRefreshListener implements AccessToken.AccessTokenRefreshCallback {

    public final ReviewActivity reviewActivity;

    public FacebookTokenRefreshListener(ReviewActivity reviewActivity) {
        this.reviewActivity = reviewActivity;
    }

    /* AccessTokenRefreshCallback */

    @Override
    public void OnTokenRefreshed(AccessToken accessToken) {
        reviewActivity.accessToken = accessToken;
        // The result of the me-request goes to a FacebookMeCallback of kind 2 with the activity
        // and the new token.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new FacebookMeCallback(reviewActivity, accessToken, 2));
        Bundle parameters = new Bundle();
        // The Graph API returns only the fields named in this comma-separated list.
        parameters.putString("fields", "email, id, name, link, first_name, last_name, locale");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void OnTokenRefreshFailed(FacebookException exception) {
        reviewActivity.facebookButton.setEnabled(true);
    }
}
