/*
 * Sets up three buttons: sign in opens VerifyAccountActivity, create account opens
 * CreateNewAccountActivity, and not now passes the activity to EmailConstants.handleNotNow and
 * then finishes.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.content.EmailConstants;

import soltator.web.app.R;

// Sign in, create an account, or go on without one.
public class SignInActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        findViewById(R.id.sign_in_button).setOnClickListener(v -> startActivity(new Intent(this, VerifyAccountActivity.class)));
        findViewById(R.id.create_account_button).setOnClickListener(v -> startActivity(new Intent(this, CreateNewAccountActivity.class)));
        findViewById(R.id.not_now_button).setOnClickListener(v -> {
            EmailConstants.handleNotNow(this);
            finish();
        });
    }

    // The update dialog's button: the app's store page.
    public void confirmDialogAction() {
        // An installed store app must handle the market scheme; if none does, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }
}
