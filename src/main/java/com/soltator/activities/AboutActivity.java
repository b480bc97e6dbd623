/*
 * Builds a vertical list of padded text rows in code, one per string resource in links, with no
 * layout file. Each row shows its resource's text, and its click goes to a BandClickListener that
 * gets the whole array and that row's index.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listeners.AppBaseActivity;
import app.listeners.BandClickListener;
import soltator.web.app.R;

// The app's legal pages, a row for each link; a row opens its page.
public class AboutActivity extends AppBaseActivity {
    /**
     * Each entry is a string resource id that is both the row's text and, through the listener,
     * what the row opens; the array order is the row order.
     */
    public final int[] links = {R.string.about_terms_url, R.string.about_privacy_url, R.string.about_content_policy_url};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < links.length; i++) {
            TextView row = new TextView(this);
            row.setPadding(32, 32, 32, 32);
            row.setText(links[i]);
            row.setOnClickListener(new BandClickListener(this, links, i, 0));
            rows.addView(row);
        }
        setContentView(rows);
    }
}
