package com.soltator.activities;

public class ProfileOnboardingActivity extends InfoScreenActivity {
    public static final int ONBOARDING_REQUEST = 4123;
}
