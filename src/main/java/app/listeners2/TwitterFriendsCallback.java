/*
 * Connects a Twitter login to the backend for the find-friends screen. After a successful login,
 * the user name is stored in preferences and the session's user id, token and secret are sent
 * through connectToSocialNetwork. If the backend accepts, the fragment loads Twitter friends;
 * otherwise an error toast is shown. A failed Twitter login shows a generic error and calls the
 * fragment's onFilterSelected with null. The backend reply handlers act only while the fragment's
 * activity exists and is not finishing.
 */
package app.listeners2;

import android.util.Log;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.soltator.CoreApplication;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import app.network.ApiManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.twitter.sdk.android.core.Result;
import app.util.ResponseUtils;

import soltator.web.app.R;

public class TwitterFriendsCallback extends com.twitter.sdk.android.core.Callback<TwitterSession> {
    public final FindFriendsFragment friendsFragment;

    public TwitterFriendsCallback(FindFriendsFragment findFriendsFragment) {
        this.friendsFragment = findFriendsFragment;
    }

    @Override
    public void onFailure(TwitterException error) {
        // The generic error string is shown rather than the exception's own message.
        CoreApplication.showToast(R.string.error);
        this.friendsFragment.onFilterSelected(null);
    }

    @Override
    public void onSuccess(Result result) {
        // The user name is stored under twitter_user_name before the backend call, so it is kept
        // even if that call fails.
        CoreApplication.instance.getPreferences().edit().putString("twitter_user_name", ((TwitterSession) result.data).getUserName()).apply();
        TwitterSession session = (TwitterSession) result.data;
        // The cast gives access to the token and secret fields used in the request.
        TwitterAuthToken token = (TwitterAuthToken) session.getAuthToken();
        // The token argument is the token and its secret joined with "|".
        ApiManager.getInstance().getService().connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(session.getUserId()), token.token + "|" + token.secret).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> apiCall, Response<Void> apiResponse) {
                // Backend replies that arrive after the screen closes are dropped.
                if (TwitterFriendsCallback.this.friendsFragment.getActivity() != null && !TwitterFriendsCallback.this.friendsFragment.getActivity().isFinishing()) {
                    int i = FindFriendsFragment.INITIAL_OFFSET;
                    apiResponse.isSuccessful();
                    if (apiResponse.isSuccessful()) {
                        // Friends are loaded only once the backend has accepted the connection.
                        TwitterFriendsCallback.this.friendsFragment.loadTwitterFriends();
                    } else {
                        // The raw HTTP status message is logged first, then the parsed error
                        // message is shown, or oops_error when the body has no error object.
                        Log.w("FindFriendsFragment", "message: " + apiResponse.raw().message());
                        ErrorResponse errorResponse = ResponseUtils.parseError(apiResponse);
                        CoreApplication.showToastText((errorResponse == null || errorResponse.getError() == null) ? TwitterFriendsCallback.this.friendsFragment.getString(R.string.oops_error) : errorResponse.getError().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> apiCall, Throwable throwable) {
                if (TwitterFriendsCallback.this.friendsFragment.getActivity() != null && !TwitterFriendsCallback.this.friendsFragment.getActivity().isFinishing()) {
                    int i = FindFriendsFragment.INITIAL_OFFSET;
                    Log.e("FindFriendsFragment", "connectToSocialNetwork failure");
                    // A transport failure has no body to parse, so the generic error string is
                    // shown.
                    CoreApplication.showToast(R.string.error);
                }
            }
        });
    }
}
