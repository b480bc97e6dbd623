package com.soltator.activities;

import android.os.Bundle;

import app.listeners.NewPasswordCallback;

// Asks for a new password for the e-mail it is handed.
public class NewPasswordActivity extends InfoScreenActivity {
    public analytics.Analytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object component = generatedComponent();
        if (component instanceof NewPasswordCallback) ((NewPasswordCallback) component).onNewPassword(this);
    }
}
