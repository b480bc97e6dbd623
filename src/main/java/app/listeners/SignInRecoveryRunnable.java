/*
 * Merges the user's account using the given access token through a blocking API call. On success
 * it tracks the event, queues a user sync job, waits for a delay taken from feature flags, clears
 * the start_main_activity preference and opens UpgradingActivity. Failures are tracked and end
 * with the progress view hidden and a toast, both posted to the UI thread.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.activities.UpgradingActivity;
import com.soltator.jsonModels.ErrorResponse;

import java.util.concurrent.TimeUnit;

import analytics.Analytics;
import app.content.FeatureFlags;
import app.content.FeatureKey;
import app.errors.ErrorParser;
import retrofit2.Response;
import app.jobs.UserSyncJob;
import app.network.ApiManager;
import soltator.web.app.R;

public class SignInRecoveryRunnable implements Runnable {

	public final SignInRecoveryActivity activity;
	public final String accessToken;

	public SignInRecoveryRunnable(SignInRecoveryActivity activity, String accessToken) {
		this.activity = activity;
		this.accessToken = accessToken;
	}

	@Override
	public void run() {
		final Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.APP_LOGIN_FIX;
		try {
			// execute() blocks, and so does Thread.sleep below, so run() has to be called off the
			// main thread; UI work goes through runOnUiThread.
			Response response = ApiManager.getInstance().getService().mergeUser(accessToken, 0).execute();
			if (response.isSuccessful()) {
				Analytics.getInstance().track(event, "Flow", "Registered", "result", "Success");
				com.soltator.CoreApplication.jobManager.addJobInBackground(new UserSyncJob());
				// The flag value is in seconds, so a value of 3 becomes a 3000 ms sleep before the
				// next screen opens.
				long delay = TimeUnit.SECONDS.toMillis(FeatureFlags.getInstance().getLong(FeatureKey.oauth_fix_first_update_delay));
				int i2 = SignInRecoveryActivity.screenCode;
				Thread.sleep(delay);
				// remove from preferences
				CoreApplication.instance.getPreferences().edit().remove("start_main_activity").apply();
				Intent upgradingIntent = new Intent(activity, UpgradingActivity.class);
				activity.startActivity(upgradingIntent);
				activity.finish();
				return;
			} else {
				Analytics.getInstance().track(event, "Flow", "Registered", "result", "Failure");
				// Only a failure with an error body shows the parsed message, or oops_error when
				// none can be read, and returns early. A failure without a body falls through to
				// the generic error toast below.
				if (response.errorBody() != null) {
					final ErrorResponse errorResponse = ErrorParser.parseError(response);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							String message = errorResponse != null && errorResponse.getError() != null
									? errorResponse.getError().getMessage() : activity.getString(R.string.oops_error);
							activity.progressView.setVisibility(View.GONE);
							CoreApplication.showToastText(message);
						}
					});

					return;
				}
			}
		} catch (Exception e) {
			int i2 = SignInRecoveryActivity.screenCode;
			Log.e("SignInRecoveryActivity", "IOException: " + e);
			// report failure
			Analytics.getInstance().track(event, "Flow", "Registered", "result", "Failure");
		}
		// report failure
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String message = activity.getString(R.string.error);
				activity.progressView.setVisibility(View.GONE);
				CoreApplication.showToastText(message);
			}
		});
	}

}
