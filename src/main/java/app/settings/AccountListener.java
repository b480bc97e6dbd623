/*
 * Finishes the given activity when the stored userId changes to 0 or below.
 */
package app.settings;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

// Closes the settings once the user is signed out
public class AccountListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final AppCompatActivity activity;

    public AccountListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A missing userId reads as 0, so it also counts as signed out; an activity that is
        // already finishing is not finished again.
        if ("userId".equals(key) && prefs.getLong("userId", 0) <= 0 && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
