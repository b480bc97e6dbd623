package app.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.prefs.Prefs;

import com.soltator.activities.SplashActivity;

import analytics.Analytics;

import soltator.web.app.R;

/**
 * Dialog click listener on the splash screen. It closes the clicked dialog and shows a second
 * warning that cannot be cancelled. Confirming with OK records an analytics event, clears the
 * registration-check flag in preferences and in the activity, and then resumes startup.
 */
public class SplashWarningListener implements DialogInterface.OnClickListener {
	public final SplashActivity activity;

	public SplashWarningListener(final SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.warning);
		builder.setMessage(R.string.continue_warning);
		// Because the dialog cannot be cancelled, the OK button is the only way out and the only
		// path to continueStartup().
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Unregistered",
						"result", "User-no");
				dialog.dismiss();
				// The stored flag and the in-memory flag are both cleared before
				// continueStartup(), so the resumed startup sees no pending check.
				Prefs.putBoolean(activity.prefs, "check_oauth_chaos_registered", false);
				activity.oauthCheckPending = false;
				activity.continueStartup();
			}
		});
		builder.create().show();
	}


}
