/*
 * Connects a Twitter login to the backend from the review actions screen and reflects the outcome
 * in the view model's Twitter connected state. A successful login stores the user name and sends
 * the session's user id, token and secret through connectToSocialNetwork. A successful backend
 * reply marks Twitter as connected. A failed login, an error status or a transport failure each
 * mark it as not connected.
 */
package app.listeners2;

import android.util.Log;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.soltator.CoreApplication;
import com.soltator.fragments.ReviewActionsFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import app.network.ApiManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.profile.ShareOptionsAdapter;
import com.twitter.sdk.android.core.Result;
import app.util.ResponseUtils;

import soltator.web.app.R;

public class TwitterReviewCallback extends com.twitter.sdk.android.core.Callback<TwitterSession> {
    public final ReviewActionsFragment fragment;

    public TwitterReviewCallback(ReviewActionsFragment reviewActionsFragment) {
        this.fragment = reviewActionsFragment;
    }

    @Override
    public void onFailure(TwitterException error) {
        ShareOptionsAdapter.ShareTarget shareTarget = ShareOptionsAdapter.ShareTarget.TWITTER;
        this.fragment.viewModel.setConnected(shareTarget, false);
        // The Twitter exception's own message is shown as the toast.
        CoreApplication.showToastText(error.getMessage());
    }

    @Override
    public void onSuccess(Result result) {
        // The user name is saved even if the backend connection later fails.
        CoreApplication.instance.getPreferences().edit().putString("twitter_user_name", ((TwitterSession) result.data).getUserName()).apply();
        TwitterSession session = (TwitterSession) result.data;
        // The cast gives access to the token and secret fields joined in the request.
        TwitterAuthToken token = (TwitterAuthToken) session.getAuthToken();
        // The token argument is the token and its secret joined with "|".
        ApiManager.getInstance().getService().connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(session.getUserId()), token.token + "|" + token.secret).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> apiCall, Response<Void> apiResponse) {
                ShareOptionsAdapter.ShareTarget shareTarget = ShareOptionsAdapter.ShareTarget.TWITTER;
                int i = ReviewActionsFragment.DEFAULT_REQUEST_CODE;
                apiResponse.isSuccessful();
                if (apiResponse.isSuccessful()) {
                    // Success returns early, so the handling below runs only for error statuses.
                    TwitterReviewCallback.this.fragment.viewModel.setConnected(shareTarget, true);
                    return;
                }
                Log.w("ReviewActionsFragment", "message: " + apiResponse.raw().message());
                // The connected state is cleared before the error body is parsed.
                TwitterReviewCallback.this.fragment.viewModel.setConnected(shareTarget, false);
                ErrorResponse errorResponse = ResponseUtils.parseError(apiResponse);
                // When no error object can be parsed, no toast appears; only the log entry and the
                // cleared state remain.
                if (errorResponse != null && errorResponse.getError() != null) {
                    CoreApplication.showToastText(errorResponse.getError().getMessage());
                }
            }

            @Override
            public void onFailure(Call<Void> apiCall, Throwable throwable) {
                int i = ReviewActionsFragment.DEFAULT_REQUEST_CODE;
                Log.e("ReviewActionsFragment", "connectToSocialNetwork failure");
                ReviewActionsFragment reviewActionsFragment = TwitterReviewCallback.this.fragment;
                ShareOptionsAdapter.ShareTarget shareTarget = ShareOptionsAdapter.ShareTarget.TWITTER;
                // A transport failure clears the connected state and shows the generic error
                // string.
                reviewActionsFragment.viewModel.setConnected(shareTarget, false);
                CoreApplication.showToast(R.string.error);
            }
        });
    }
}
