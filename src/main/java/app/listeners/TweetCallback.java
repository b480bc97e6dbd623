package app.listeners;

import android.util.Log;

import com.soltator.activities.TwitterFriendsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import twitter.TweetResponse;

/**
 * Reports the result of a tweet sent from TwitterFriendsActivity. A response shows a message and a
 * failure is logged.
 */
public class TweetCallback implements Callback<TweetResponse> {
   public final TwitterFriendsActivity activity;

   public TweetCallback(TwitterFriendsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(Call<TweetResponse> call, Response<TweetResponse> response) {
      this.activity.showMessage("tweet succeeded");
   }

   @Override
   public void onFailure(Call<TweetResponse> call, Throwable error) {
      Log.e("TwitterFriendsActivity", "error: ", error);
   }
}
