package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import app.elbevik.ProfileFragment2;
import app.listeners.AppBaseActivity;

import soltator.web.app.R;

// The wines an explore query (or a merchant) finds, with their prices.
public class ExploreResultsActivity extends AppBaseActivity {
    public ProfileFragment2 resultsAdapter;
    public Object resultsConfig;
    public TextView countView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countView = InfoScreenActivity.show(this);
        resultsAdapter = new ProfileFragment2(this);
        new Thread(new app.listeners.DispatchRunnable(this, 2)).start();
    }

    public void updateViews() {
        countView.setText(getString(R.string.results_count, resultsAdapter == null ? 0 : resultsAdapter.getItemCount()));
    }

    public void onResultsLoaded(int page, int pages) {
        updateViews();
    }
}
