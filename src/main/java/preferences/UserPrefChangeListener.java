package preferences;

import android.content.SharedPreferences;

import com.soltator.activities.MainActivity;

// A new profile picture shows on the profile tab at once
public class UserPrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MainActivity activity;

    public UserPrefChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if ("pref_key_logo".equals(key)) {
            activity.updateTabIcons();
        }
    }
}
