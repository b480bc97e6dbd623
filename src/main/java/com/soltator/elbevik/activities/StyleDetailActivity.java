/*
 * Loads the wine style whose id the base class holds in itemId and finishes at once when it is
 * missing. Otherwise it shows the name and wires three buttons: wines (DispatchingClickListener
 * 22), ranking (ClickHandler 18) and done (ClickDispatcher 4). The filter's country comes from the
 * saved preference. openStyleWinesList and showRanking start the explore and ranking screens.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.WineStyleRankActivity;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import app.database.DaoSession;
import app.listeners.ClickHandler;
import app.ui.actions2.ClickDispatcher;
import app.ui.actions2.StyleDetailBaseActivity;
import app.ui.click.DispatchingClickListener;
import app.urls.ExpUrls;

import soltator.web.app.R;

// The wine style of "object_id": its wines and its ranking; Done keeps it in the profile.
public class StyleDetailActivity extends StyleDetailBaseActivity {
    public static final int DEFAULT_ID = 0;
    public static final int DEFAULT_VALUE = 0;
    /**
     * filter and filters are one object, so a change made through either name shows in both.
     */
    public final Filters filter = new Filters();
    public final Filters filters = filter;
    public WineStyle style;

    public static class Filters {
        public String selection;
        public String countryCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        style = DaoSession.getWineStyleDao().load(itemId);
        if (style == null) {
            // Returning before setContentView means no views are looked up for a missing style.
            finish();
            return;
        }
        setContentView(R.layout.activity_style_detail);
        setTitle(style.getName());
        ((TextView) findViewById(R.id.title)).setText(style.getName());
        filter.selection = getIntent().getStringExtra("selection");
        // Falls back to "us" when no country is saved.
        filter.countryCode = preferences.getString("pref_key_country", "us");
        findViewById(R.id.style_wines).setOnClickListener(new DispatchingClickListener(this, style, 22));
        findViewById(R.id.style_ranking).setOnClickListener(new ClickHandler(this, style, 18));
        actionButton = findViewById(R.id.action_done);
        actionButton.setOnClickListener(new ClickDispatcher(this, 4));
    }

    public void onActionClicked(boolean done) {
        saveProfile(done);
    }

    // The style's wines in explore, narrowed by key (the country, whose code explore takes as country_code)
    public void openStyleWinesList(CharSequence name, String key, String value) {
        // With itemId 7, key "country" and value "fr", the query becomes
        // "wine_style_ids[]=7&country_code=fr"; Uri.encode escapes the value, and ExpUrls.buildUrl
        // turns the query into the explore URL.
        startActivity(new Intent(this, ExploreResultsActivity.class).putExtra("title", name)
                .setData(Uri.parse(ExpUrls.buildUrl("wine_style_ids[]=" + itemId + "&" + key + "_code=" + Uri.encode(value)))));
    }

    public void showRanking(CharSequence name, String key, String value) {
        startActivity(new Intent(this, WineStyleRankActivity.class).putExtra("title", name).putExtra(key, value));
    }
}
