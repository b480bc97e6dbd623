package com.soltator.activities;

public class SecretTestActivity extends InfoScreenActivity {
    public static final int DEFAULT_VALUE = 0;
}
