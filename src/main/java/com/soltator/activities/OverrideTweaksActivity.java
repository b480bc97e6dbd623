/*
 * Fills a list from OverrideTweaksAdapter and adds one menu item, labelled Reset, whose clicks go
 * to a MenuActionListener built with this activity and action 0.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.Menu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.MenuActionListener;
import app.profile.OverrideTweaksAdapter;

import soltator.web.app.R;

// Developer screen: the feature flags with local overrides; Reset clears them all.
public class OverrideTweaksActivity extends BaseActivity {
    public static final int REQUEST_CODE = 4127;
    public OverrideTweaksAdapter tweaksAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_override_tweaks);
        RecyclerView list = findViewById(R.id.override_tweaks_recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept in a field as well as set on the list, so code that holds the
        // activity can reach it.
        list.setAdapter(tweaksAdapter = new OverrideTweaksAdapter(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.reset).setOnMenuItemClickListener(new MenuActionListener(this, 0));
        // Returning true lets the menu be shown.
        return true;
    }
}
