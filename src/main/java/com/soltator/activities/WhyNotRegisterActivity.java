/*
 * Lays out an action screen whose button click goes to a click listener built with this activity,
 * and runs an actions handler on every resume. The public methods set the explanation text, show
 * an offline dialog, or close the screen with a result.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.listeners.AppBaseActivity;

import soltator.web.app.R;

// Tells an unregistered user what an account keeps safe, and leads to sign-up.
public class WhyNotRegisterActivity extends AppBaseActivity {
    public static final int REQUEST_CODE = 4125;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_screen);
        Button button = findViewById(R.id.action_button);
        button.setText(R.string.create_account);
        button.setOnClickListener(new app.ui.click.ActionClickListener(this, 10));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so it repeats each time the screen comes
        // back to the foreground.
        new actions.ActionRunnable(this, 8).run();
    }

    public void showRegisterPrompt() {
        ((TextView) findViewById(R.id.text)).setText(R.string.why_register);
    }

    public void showOfflineDialog() {
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this).setMessage(R.string.no_network).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * The flags are independent: register opens sign-up, and skip only picks RESULT_CANCELED over
     * RESULT_OK. Both true does both, and the screen always finishes.
     */
    public void proceed(boolean skip, boolean register) {
        if (register)
            startActivity(new Intent(this, CreateNewAccountActivity.class));
        setResult(skip ? RESULT_CANCELED : RESULT_OK);
        finish();
    }
}
