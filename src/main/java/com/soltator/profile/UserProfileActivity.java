/*
 * Screen that hosts a ProfileFragment in a fragment container, with an up arrow that closes it.
 */
package com.soltator.profile;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.soltator.fragments.ProfileFragment;

import soltator.web.app.R;

// Another user's profile; the extras (arg_user_id, ...) go to the profile fragment as they are.
public class UserProfileActivity extends AppCompatActivity {
    public ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        actionBar = getSupportActionBar();
        // Themes without an action bar return null here, so the up arrow is set only when a bar
        // exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the fragment manager restores the fragment it already had. Adding one
        // only on first creation avoids stacking a duplicate.
        if (savedInstanceState == null) {
            ProfileFragment fragment = new ProfileFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity rather than opening a parent screen, so the user
        // returns to whatever screen started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
