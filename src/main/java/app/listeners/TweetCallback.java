package app.listeners;

import android.util.Log;

import com.soltator.activities.TwitterFriendsActivity;

import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;
import twitter.TweetResponse;

/**
 * Reports the result of a tweet sent from TwitterFriendsActivity. A response shows a message and a
 * failure is logged.
 */
public class TweetCallback implements ApiCallback<TweetResponse> {
   public final TwitterFriendsActivity activity;

   public TweetCallback(TwitterFriendsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(ApiCall<TweetResponse> call, ApiResponse<TweetResponse> response) {
      this.activity.showMessage("tweet succeeded");
   }

   @Override
   public void onFailure(ApiCall<TweetResponse> call, Throwable error) {
      Log.e("TwitterFriendsActivity", "error: ", error);
   }
}
