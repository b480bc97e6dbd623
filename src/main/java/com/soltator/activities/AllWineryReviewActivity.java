/*
 * Runs the base class's onCreate, then passes itself to InfoScreenActivity.show.
 */
package com.soltator.activities;

import android.os.Bundle;

import app.listeners.AllWineryReviewBaseActivity;

public class AllWineryReviewActivity extends AllWineryReviewBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InfoScreenActivity.show(this);
    }
}
