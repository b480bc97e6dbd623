package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltator.activities.BaseActivity;

// A detail screen whose item ("object_id") the user keeps in the profile with actionButton.
public abstract class PreferenceProfileDetailBaseActivity extends BaseActivity {
    public View actionButton;
    public long itemId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemId = getIntent().getLongExtra("object_id", 0L);
    }

    public void handleButtonClick() {
        saveProfile(true);
    }

    // Stores the item under the screen's name; done hands it back to the caller and closes.
    public void saveProfile(boolean done) {
        sharedPreferences.edit().putLong(getClass().getSimpleName(), itemId).apply();
        if (done) {
            setResult(RESULT_OK, new Intent().putExtra("object_id", itemId));
            supportFinishAfterTransition();
        }
    }

    public void submit(boolean done) {
        saveProfile(done);
    }
}
