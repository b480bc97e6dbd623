/*
 * Signs in from a link's query parameters. onCreate reads the tokens, user_id and change_password,
 * and when a different user is signed in asks before switching; otherwise it continues at once.
 * continueLogin installs the link's credentials on a worker thread and fetches that user; if none
 * comes back it restores the session held before or resets it. The main thread then either runs
 * MagicLinkAccountTask or shows an error and closes.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.listeners.ConfirmDialogListener;
import app.listeners.DialogClickListener;
import app.listeners.MagicLinkAccountTask;
import app.network.ApiManager;

import soltator.web.app.R;

// Signs in with the session a magic link carries (access_token, refresh_token, user_id, change_password).
public class MagicLinkActivity extends InfoScreenActivity {
    public OAuth credentials;
    public UserBackend user;
    public SoltatorGoRestInterface userApi;
    public boolean askToChangePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        // Without a link or an access_token the screen closes; the return keeps the rest of
        // onCreate from running after finish().
        if (link == null || link.getQueryParameter("access_token") == null) {
            finish();
            return;
        }
        userApi = ApiManager.getInstance().getService();
        credentials = new OAuth();
        credentials.access_token = link.getQueryParameter("access_token");
        credentials.refresh_token = link.getQueryParameter("refresh_token");
        // A missing change_password counts as false.
        askToChangePassword = link.getBooleanQueryParameter("change_password", false);
        String userId = link.getQueryParameter("user_id");
        // E.g. with user 7 signed in, a link for user 9 opens the confirm dialog; with no positive
        // user id, or a link for user 7, login goes on directly.
        if (CoreApplication.getUserId() > 0L && !String.valueOf(CoreApplication.getUserId()).equals(userId)) {
            new AlertDialog.Builder(this).setMessage(R.string.magic_link_change_user).setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new ConfirmDialogListener(this, userId, false))
                    .setNegativeButton(android.R.string.cancel, new DialogClickListener(this, 0)).show();
        } else {
            continueLogin(userId, false, false);
        }
    }

    public void continueLogin(String userId, boolean silent, boolean changeUser) {
        // Read before the thread starts, so the session held before the link can be put back.
        OAuth previous = ApiManager.session;
        new Thread(() -> {
            try {
                ApiManager.setCredentials(credentials);
                // Long.parseLong throws on a missing or non-numeric user_id; the catch then leaves
                // user null, which leads to the restore below.
                user = userApi.getUserInfo(Long.parseLong(userId), true, false).execute().body();
            } catch (Exception ignored) {
            }
            // A link whose user can't be had leaves the session held before it.
            if (user == null) {
                if (previous != null) ApiManager.setCredentials(previous);
                else ApiManager.reset();
            }
            runOnUiThread(() -> {
                // Runs on the main thread because it shows a message and starts the account task.
                if (user == null) onErrorDialogDismissed();
                else new MagicLinkAccountTask(this, silent).execute();
            });
        }).start();
    }

    public void cancelChangeUser() {
        supportFinishAfterTransition();
    }

    public void onErrorDialogDismissed() {
        showMessage(getString(R.string.oops_error));
        supportFinishAfterTransition();
    }
}
