/*
 * Shows the "note" extra as text under a toolbar set as the action bar. A runnable posted to the
 * toolbar runs once the current layout pass is done. When a country preference is stored, the
 * country's curator is requested asynchronously; EditorNoteCuratorCallback gets this activity and
 * so its public curator views.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.listeners.AppBaseActivity;
import app.listeners.EditorNoteCuratorCallback;
import app.listeners.EditorNoteToolbarRunnable;
import app.network.ApiManager;

import soltator.web.app.R;

// An editor's note on a wine and the curator who wrote it.
public class EditorNoteActivity extends AppBaseActivity {
    public Toolbar toolbar;
    public ImageView curatorImageView;
    public TextView curatorTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        curatorImageView = findViewById(R.id.curator_image);
        curatorTextView = findViewById(R.id.curator_text);
        ((TextView) findViewById(R.id.text)).setText(getIntent().getStringExtra("note"));
        toolbar.post(new EditorNoteToolbarRunnable(this));
        // The empty default means no request is made when no country is stored; the state
        // preference may be null and is passed on as it is.
        String country = preferences.getString("pref_key_country", "");
        if (!country.isEmpty())
            ApiManager.getInstance().getService().getCountryManager(country, country, preferences.getString("pref_key_state", null)).enqueue(new EditorNoteCuratorCallback(this));
    }
}
