package com.soltator.activities;

import android.view.View;

public class AddressValidationTestActivity extends InfoScreenActivity {
    public boolean expanded;
    public View expandTarget;
}
