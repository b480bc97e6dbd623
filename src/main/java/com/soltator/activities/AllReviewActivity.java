package com.soltator.activities;

import android.os.Bundle;

import app.listeners.InjectableAllReviewActivity;

public class AllReviewActivity extends InjectableAllReviewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InfoScreenActivity.show(this);
    }
}
