package com.soltator.activities;

import android.os.Bundle;

import app.listeners.AddWineCallback;

// Adds a wine that is missing from the library.
public class AddWineActivity extends InfoScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object component = generatedComponent();
        if (component instanceof AddWineCallback) ((AddWineCallback) component).onAddWine(this);
    }
}
