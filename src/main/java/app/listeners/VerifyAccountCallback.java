/*
 * Follows up an account verification request. On success it fetches the current user, and if the
 * returned id is positive it stores the user, launches the next screen through
 * EmailConstants.launch and finishes the activity. Every other outcome restores the login form: a
 * failed status, a network error, or a user id of 0 or less.
 */
package app.listeners;

import com.soltator.activities.VerifyAccountActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.content.EmailConstants;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.network.ApiManager;

public class VerifyAccountCallback implements Callback<Void> {

	public final VerifyAccountActivity activity;

	public VerifyAccountCallback(VerifyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<Void> call, Response<Void> response) {
		if (response.isSuccessful()) {
			// The user request starts only inside a successful verification response, so the two
			// calls always run in this order.
			activity.apiService.getUser(null).enqueue(new Callback<UserBackend>() {
				@Override
				public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
					if (response.isSuccessful()) {
						UserBackend user = response.body();
						if (user.getId() > 0) {
							ApiManager.storeUser(user);
							EmailConstants.launch(activity, true, true, false);
							// finish
							activity.finish();
						} else {
							VerifyAccountActivity.restoreLoginForm(activity);
						}
					} else {
						Throwable throwable = new Throwable("getUser not successful");
						VerifyAccountActivity.restoreLoginForm(activity);
					}
				}

				@Override
				public void onFailure(Call<UserBackend> call, Throwable throwable) {
					VerifyAccountActivity.restoreLoginForm(activity);
				}
			});
		} else {
			VerifyAccountActivity.restoreLoginForm(activity);
		}
	}

	@Override
	public void onFailure(Call<Void> call, Throwable error) {
		VerifyAccountActivity.restoreLoginForm(activity);
	}
}
