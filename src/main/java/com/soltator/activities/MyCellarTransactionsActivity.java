package com.soltator.activities;

import android.os.Bundle;

import app.listeners.InjectableActivity;

public class MyCellarTransactionsActivity extends InjectableActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InfoScreenActivity.show(this);
    }
}
