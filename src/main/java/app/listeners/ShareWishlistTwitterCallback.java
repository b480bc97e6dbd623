/*
 * Completes Twitter sign-in for wishlist sharing. On success it stores the Twitter user name,
 * checks the Twitter box, turns on the sharing preference and refreshes the sharing options. It
 * then registers the session with the backend through connectToSocialNetwork, using the Twitter
 * user id and a combined token string. Backend errors are logged and shown, while a Twitter
 * sign-in failure is ignored.
 */
package app.listeners;

import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.soltator.activities.ShareWishlistActivity;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import soltator.web.app.R;
import app.network.ApiManager;
import app.util.ResponseUtils;

public class ShareWishlistTwitterCallback extends Callback<TwitterSession> {
    public final ShareWishlistActivity activity;

    public ShareWishlistTwitterCallback(ShareWishlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Result result) {
        // Two preference stores are written: the user name goes to sharedPreferences and the
        // sharing toggle to sharingPreferences.
        activity.sharedPreferences.edit().putString("twitter_user_name", ((TwitterSession) result.data).getUserName()).apply();
        activity.twitterCheckBox.setChecked(true);
        activity.sharingPreferences.edit().putBoolean("twitter_sharing_button", true).apply();

        // The UI is updated before the backend call, so the checkbox shows enabled even if
        // connecting fails afterwards.
        activity.refreshSharingOptions();

        TwitterSession session = (TwitterSession) result.data;
        TwitterAuthToken authToken = session.getAuthToken();
        long twitterUserId = session.getUserId();
        // Token and secret are joined with a pipe: values abc and xyz give abc|xyz.
        String authTokenString = authToken.token + "|" + authToken.secret;

        ApiManager.getInstance().getService().connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(twitterUserId), authTokenString)
            .enqueue(new retrofit2.Callback<Void>() {
                @Override
                public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> apiResponse) {
                    apiResponse.isSuccessful();

                    if (!apiResponse.isSuccessful()) {
                        Log.w("ShareWishlistActivity", "message: " + apiResponse.raw().message());
                        // The shown message prefers the server's error message. It falls back to
                        // the generic oops string when no error can be parsed from the body.
                        ErrorResponse err = ResponseUtils.parseErrorResponse(apiResponse);
                        activity.showError(err != null && err.getError() != null ? err.getError().getMessage() : activity.getString(R.string.oops_error));
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<Void> call, Throwable throwable) {
                    Log.e("ShareWishlistActivity", "connectToSocialNetwork failure", throwable);
                    activity.showError(activity.getString(R.string.oops_error));
                }
            });
    }

    @Override
    public void onFailure(TwitterException twitterException) {
        // ignore
    }
}
