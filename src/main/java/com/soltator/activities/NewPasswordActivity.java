package com.soltator.activities;

// Asks for a new password for the e-mail it is handed.
public class NewPasswordActivity extends InfoScreenActivity {
    public analytics.Analytics analytics;
}
