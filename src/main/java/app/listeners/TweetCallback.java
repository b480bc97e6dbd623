/*
 * Reports the result of a tweet request made through Retrofit. A response shows a message on the
 * Twitter friends screen, and a failure is logged under that screen's tag with its stack trace.
 */
package app.listeners;

import android.util.Log;

import com.soltator.activities.TwitterFriendsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.twitter.sdk.android.core.models.Tweet;

public class TweetCallback implements Callback<Tweet> {
   public final TwitterFriendsActivity activity;

   public TweetCallback(TwitterFriendsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(Call<Tweet> call, Response<Tweet> response) {
      this.activity.showMessage("tweet succeeded");
   }

   @Override
   public void onFailure(Call<Tweet> call, Throwable error) {
      Log.e("TwitterFriendsActivity", "error: ", error);
   }
}
