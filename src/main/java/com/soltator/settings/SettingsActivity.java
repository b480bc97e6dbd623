/*
 * Creates the settings fragment in settings_container, or finds the one restored after recreation.
 * Back and the Up arrow both go through onBackPressed, which unwinds one level at a time. It first
 * pops the fragment back stack and hides the sub_fragment container. Failing that, it restores the
 * screen saved in the fragment's currentScreen. Only after that does the activity close.
 */
package com.soltator.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceScreen;

import soltator.web.app.R;

// Hosts the settings list; a nested screen or the rating reminder goes back to it on Back.
public class SettingsActivity extends AppCompatActivity {
    private SettingsBaseFragment settingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.settings);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up instead of adding a second one.
        if (savedInstanceState == null) {
            settingsFragment = new SettingsBaseFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, settingsFragment).commit();
        } else {
            settingsFragment = (SettingsBaseFragment) getSupportFragmentManager().findFragmentById(R.id.settings_container);
        }
    }

    @Override
    public void onBackPressed() {
        // A non-null currentScreen is the screen that Back returns to; null means the top level is
        // showing.
        PreferenceScreen root = settingsFragment == null ? null : settingsFragment.currentScreen;
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            findViewById(R.id.sub_fragment).setVisibility(View.GONE);
        } else if (root != null) {
            // Cleared first, so the next Back falls through to closing the activity.
            settingsFragment.currentScreen = null;
            settingsFragment.setPreferenceScreen(root);
        } else {
            super.onBackPressed();
            // The return skips the title reset because the activity is leaving.
            return;
        }
        setTitle(R.string.settings);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up does exactly what Back does.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
