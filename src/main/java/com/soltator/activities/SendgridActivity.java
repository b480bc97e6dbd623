package com.soltator.activities;

import android.os.Bundle;

import app.listeners.ActionRunnable;
import app.listeners.AppBaseActivity;

// An e-mail's tracking link: its target, resolved off the main thread, opens in this app.
public class SendgridActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Thread(new ActionRunnable(this, getIntent(), 0)).start();
    }
}
