/*
 * Shows the test layout and gives its header a ClickHandler built with the activity, the
 * expandable layout and 0. onCreate sets expandTarget but never sets expanded, which keeps its
 * default of false.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.listeners.AppBaseActivity;
import app.listeners.ClickHandler;

import soltator.web.app.R;

// Developer screen: a header that expands its section.
public class AddressValidationTestActivity extends AppBaseActivity {
    public boolean expanded;
    public View expandTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_validation_test);
        expandTarget = findViewById(R.id.expand_target);
        findViewById(R.id.header).setOnClickListener(new ClickHandler(this, (LinearLayout) findViewById(R.id.expandable_layout), 0));
    }
}
