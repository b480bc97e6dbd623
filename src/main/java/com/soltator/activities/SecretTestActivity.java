package com.soltator.activities;

import android.os.Bundle;

import java.util.HashMap;

import app.dispatch.DispatchRunnable2;

// Developer screen (menu "Push"): a test push, shown the way a received one is.
public class SecretTestActivity extends InfoScreenActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new DispatchRunnable2(new HashMap<>(), "Push", 5).run();
    }
}
