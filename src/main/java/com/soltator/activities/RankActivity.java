/*
 * Runs the inherited setup, then hands this activity to InfoScreenActivity.show.
 */
package com.soltator.activities;

import android.os.Bundle;

import app.listeners.InjectableRankActivity;

public class RankActivity extends InjectableRankActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InfoScreenActivity.show(this);
    }
}
