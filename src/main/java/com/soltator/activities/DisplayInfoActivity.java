package com.soltator.activities;

import android.os.Bundle;

// A heading and its text, e.g. a region's description.
public class DisplayInfoActivity extends InfoScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("HEADING"));
        textView.setText(getIntent().getStringExtra("DETAIL"));
    }
}
