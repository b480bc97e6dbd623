package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.InfoScreenActivity;
import com.soltator.activities.WineStyleRankActivity;

import app.ui.actions2.StyleDetailBaseActivity;

import soltator.web.app.R;

public class StyleDetailActivity extends StyleDetailBaseActivity {
    public static final int DEFAULT_ID = 0;
    public static final int DEFAULT_VALUE = 0;
    public final Filters filter = new Filters();
    public final Filters filters = filter;

    public static class Filters {
        public String selection;
        public String countryCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InfoScreenActivity.show(this);
        filter.selection = getIntent().getStringExtra("selection");
        filter.countryCode = preferences.getString("pref_key_country", "us");
        Button button = new Button(this);
        button.setText(R.string.done);
        addContentView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        actionButton = button;
        actionButton.setOnClickListener(v -> onActionClicked(true));
    }

    public void onActionClicked(boolean done) {
        saveProfile(done);
    }

    public void openStyleWinesList(CharSequence name, String key, String value) {
        startActivity(new Intent(this, ExploreResultsActivity.class).putExtra("title", name).putExtra(key, value));
    }

    public void showRanking(CharSequence name, String key, String value) {
        startActivity(new Intent(this, WineStyleRankActivity.class).putExtra("title", name).putExtra(key, value));
    }
}
