package app.listeners;

import android.util.Log;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.activities.ShareWishlistActivity;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import soltator.web.app.R;
import app.network.ApiManager;
import app.util.ResponseUtils;

public class ShareWishlistTwitterCallback extends uk.b_2<uk.p_2> {
    public final ShareWishlistActivity activity;

    public ShareWishlistTwitterCallback(ShareWishlistActivity activity) {
        this.activity = activity;
    }

    /**
     * After login, stores the user name, turns Twitter sharing on, then registers the account with
     * the backend.
     */
    @Override
    public void c(d1.c_2 result) {
        activity.sharedPreferences.edit().putString("twitter_user_name", ((uk.p_2) result.a).c()).apply();
        activity.twitterCheckBox.setChecked(true);
        activity.sharingPreferences.edit().putBoolean("twitter_sharing_button", true).apply();

        activity.refreshSharingOptions();

        uk.p_2 session = (uk.p_2) result.a;
        TwitterAuthToken authToken = (TwitterAuthToken) session.a();
        long twitterUserId = session.b();
        // Fields c and d are joined with a pipe: values abc and xyz give abc|xyz.
        String authTokenString = authToken.c + "|" + authToken.d;

        ApiManager.getInstance().getService().connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(twitterUserId), authTokenString)
            .enqueue(new retrofit2.Callback<Void>() {
                @Override
                public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> apiResponse) {
                    apiResponse.isSuccessful();

                    // Only failures are reported: the parsed error message if present, otherwise
                    // the generic error string.
                    if (!apiResponse.isSuccessful()) {
                        Log.w("ShareWishlistActivity", "message: " + apiResponse.raw().message());
                        ErrorResponse err = ResponseUtils.parseErrorResponse(apiResponse);
                        activity.showError(err != null && err.getError() != null ? err.getError().getMessage() : activity.getString(R.string.oops_error));
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<Void> call, Throwable throwable) {
                    Log.e("ShareWishlistActivity", "connectToSocialNetwork failure");
                }
            });
    }

    /**
     * A failed login leaves preferences and the checkbox unchanged.
     */
    @Override
    public void b(uk.o_2 twitterException) {
        // ignore
    }
}
