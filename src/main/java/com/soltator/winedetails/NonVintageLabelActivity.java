package com.soltator.winedetails;

import android.os.Bundle;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.InfoScreenActivity;

import app.injection.ActivityComponent;

// The label of a wine without vintage: the data it is handed.
public class NonVintageLabelActivity extends BaseActivity {

    public NonVintageLabelActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public void inject() {
        if (sharedPreferences == null)
            ((ActivityComponent) generatedComponent()).injectNonVintageLabelActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InfoScreenActivity.show(this);
    }
}
