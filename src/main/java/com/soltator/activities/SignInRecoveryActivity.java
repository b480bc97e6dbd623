/*
 * Puts the recovered e-mail into the recovery text and shows a Recover button. A tap shows the
 * progress view and starts SignInRecoveryRunnable on a new thread with the current session's
 * access token.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.listeners.AppBaseActivity;
import app.listeners.SignInRecoveryRunnable;
import app.network.ApiManager;

import soltator.web.app.R;

// Moves the wines of this device's unregistered account into the account of the recovered e-mail.
public class SignInRecoveryActivity extends AppBaseActivity {
    public static final int screenCode = 0;
    public View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_screen);
        progressView = findViewById(R.id.progress);
        ((TextView) findViewById(R.id.text)).setText(getString(R.string.recover_account, getIntent().getStringExtra("recovered_email")));
        Button button = findViewById(R.id.action_button);
        button.setText(R.string.recover);
        button.setOnClickListener(v -> {
            progressView.setVisibility(View.VISIBLE);
            // If there is no session the token is null, and it is still passed to the runnable.
            String token = ApiManager.session == null ? null : ApiManager.session.getAccessToken();
            // Each tap starts another thread, because the button is not disabled here.
            new Thread(new SignInRecoveryRunnable(this, token)).start();
        });
    }
}
