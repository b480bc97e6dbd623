package app.listeners;

import android.util.Log;

import com.soltator.activities.ShareToTwitterActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * onResponse reports success for a successful response and failure otherwise. onFailure logs and
 * reports failure.
 */
public class ShareToTwitterCallback implements Callback<com.twitter.sdk.android.core.models.Tweet> {
    public final ShareToTwitterActivity activity;

    public ShareToTwitterCallback(ShareToTwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<com.twitter.sdk.android.core.models.Tweet> call, Response<com.twitter.sdk.android.core.models.Tweet> response) {
        if (!response.isSuccessful()) {
            activity.showMessage(activity.getString(R.string.tweet_failed));
            return;
        }
        activity.showMessage(activity.getString(R.string.tweet_succeeded));
        // The activity closes only on a successful response. After a failure it stays open so the user
        // can try again.
        activity.finish();
    }

    @Override
    public void onFailure(Call<com.twitter.sdk.android.core.models.Tweet> call, Throwable t) {
        Log.e(ShareToTwitterActivity.class.getSimpleName(), "error: ", t);
        activity.showMessage(activity.getString(R.string.tweet_failed));
    }
}
