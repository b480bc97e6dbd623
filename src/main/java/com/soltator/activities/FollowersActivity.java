/*
 * After the base followers setup, the content is replaced with the plain listing of the intent's
 * extras and data.
 */
package com.soltator.activities;

import android.os.Bundle;

import app.listeners.BaseFollowersActivity;

public class FollowersActivity extends BaseFollowersActivity {
    public analytics.Analytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InfoScreenActivity.show(this);
    }
}
