/*
 * Completes a magic link sign-in off the main thread. doInBackground stores the user (and, when
 * silent, the credentials first), fetches and saves the user's roles, and records the login
 * method. It returns whether all of that finished without an exception. onPostExecute then runs on
 * the main thread and acts only on success: it either offers a password change or launches home
 * and finishes the activity. Any exception in the background step yields false plus an error
 * dialog whose dismissal is reported back to the activity.
 */
package app.listeners;

import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import analytics.Analytics;
import app.content.EmailConstants;
import app.network.ApiManager;
import app.prefs.UserPrefs;

import com.soltator.CoreApplication;
import com.soltator.activities.MagicLinkActivity;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.workers.DownloadUserWineDataWorker;

import dialogs.PhotoClickListener;

import java.util.List;

import soltator.web.app.R;

/**
 * Account setup for magic link.
 */
public class MagicLinkAccountTask extends AsyncTask<Void, Void, Boolean> {
    public static final int DEFAULT_FLAG;
    /**
     * When true, the activity's credentials are handed to ApiManager before the user is set.
     */
    public final boolean silent;

    public final MagicLinkActivity activity;

    public MagicLinkAccountTask(MagicLinkActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        boolean res;
        if (silent) {
            ApiManager.setCredentials(activity.credentials);
        }

        try {
            ApiManager.setUser(activity.user);
            EmailConstants.storeUser(activity.user);

            UserPrefs.setUserId(activity.user.getId());

            // Load user roles
            final retrofit2.Response userRolesResponse = activity.userApi.getUserRoles(CoreApplication.getUserId()).execute();
            if (userRolesResponse.isSuccessful()) {
                SettingsBaseFragment.storeUserRoles((List) userRolesResponse.body());
            }
            CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();

            Analytics.LoginMethod lm = Analytics.LoginMethod.EMAIL;
            Analytics.trackLogin(lm);
            UserPrefs.setLoginMethod(lm);

            res = true;
        } catch (Exception e) {
            // Dialogs have to be created on the main thread
            activity.runOnUiThread(() -> {
                AlertDialog.Builder serverError = new AlertDialog.Builder(activity);
                serverError.setTitle(R.string.oops_error);
                serverError.setMessage(R.string.something_went_wrong_please_try_again_later);
                serverError.setPositiveButton(android.R.string.ok, com.stripe.android.paymentsheet.CloseDialogListener.INSTANCE);
                // Inside the lambda, this is still the task, so the dismiss listener's kind 0
                // branch can read the activity from it and call onErrorDialogDismissed.
                DialogDismissListener listener = new DialogDismissListener(this, 0);
                serverError.setOnDismissListener(listener);
                serverError.show();
            });

            // A false result makes onPostExecute do nothing, so the error dialog is the only
            // visible outcome.
            res = false;
        }


        return res;
    }

    @Override
    public void onPostExecute(Boolean success) {
        if (success) {
            final MagicLinkActivity activity = this.activity;
            androidx.appcompat.widget.AppPrefs.putBoolean(CoreApplication.instance, "profile_modified", true);
            androidx.appcompat.widget.AppPrefs.putBoolean(CoreApplication.instance, "fresh_intallation", false);
            // With askToChangePassword set, the wine data download is queued and a dialog offers
            // the password change. Otherwise the home screen launches and this activity finishes.
            if (activity.askToChangePassword) {
                DownloadUserWineDataWorker.enqueue();
                Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Show, "Banner", "Welcome back");
                AlertDialog.Builder alertdialog = new AlertDialog.Builder(activity);
                String titleText = activity.getString(R.string.magic_link_change_password_title, activity.user.first_name);
                alertdialog.setTitle(titleText);
                alertdialog.setMessage(R.string.magic_link_change_password_message);
                alertdialog.setPositiveButton(R.string.yes, new com.stripe.android.view.ChangePasswordDialogListener(activity, 1));
                alertdialog.setNegativeButton(R.string.magic_link_change_password_negative, new PhotoClickListener(activity, 2));
                alertdialog.show();
            } else {
                EmailConstants.launchHome(activity);
                activity.supportFinishAfterTransition();
            }
        }
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
