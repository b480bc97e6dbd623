package com.soltator.activities;

import android.os.Bundle;
import android.widget.Button;

import app.listeners.AppBaseActivity;
import app.sortfilter.SortAndFilterController;

import soltator.web.app.R;

// Sort and filter choices; Apply hands the selected values of each filter back.
public class SortAndFilterActivity extends AppBaseActivity {
    public final SortAndFilterController sortAndFilterController = new SortAndFilterController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_screen);
        Button apply = findViewById(R.id.action_button);
        apply.setText(R.string.apply);
        apply.setOnClickListener(new app.ui.click.ActionClickListener(this, 6));
    }
}
