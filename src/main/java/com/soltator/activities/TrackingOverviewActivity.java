/*
 * Shows a list backed by the shared UserPrefs.trackingAdapter and puts a switch in the options
 * menu that reflects and changes the stored tracking preference. The menu switch starts from
 * "pref_is_tracking_enabled" (false when unset), and its changes go to
 * SwitchCheckedListener.TRACKING.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import decorations.DividerDecoration;

import app.listeners.SwitchCheckedListener;

import soltator.web.app.R;

import app.prefs.UserPrefs;

/**
 * Shows the tracking overview list and a menu switch that toggles tracking.
 */
public class TrackingOverviewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_override_tweaks);

        RecyclerView rv = (RecyclerView) findViewById(R.id.override_tweaks_recyclerview);
        rv.addItemDecoration(new DividerDecoration(TrackingOverviewActivity.this, LinearLayoutManager.VERTICAL));
        // The adapter is a static shared through UserPrefs, not one created for this activity.
        rv.setAdapter(UserPrefs.trackingAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tracking_menu, menu);

        MenuItem toggleMi = menu.findItem(R.id.action_toggle_tracking);
        // The switch is found inside the menu item's action view, so the menu layout must give
        // that item an action view containing this id.
        SwitchCompat trackingButton = toggleMi.getActionView().findViewById(R.id.tracking_toggle_switch);

        //noinspection ConstantConditions
        trackingButton.setChecked(CoreApplication.instance.getPreferences().getBoolean(
                "pref_is_tracking_enabled",
                false));

        trackingButton.setOnCheckedChangeListener(SwitchCheckedListener.TRACKING);

        return super.onCreateOptionsMenu(menu);
    }

}
