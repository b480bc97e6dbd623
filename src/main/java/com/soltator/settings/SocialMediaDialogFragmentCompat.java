package com.soltator.settings;

import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;

// Confirms connecting or disconnecting the social network account of the preference "key".
public class SocialMediaDialogFragmentCompat extends PreferenceDialogFragmentCompat {

    @Override
    public void onDialogClosed(boolean positiveResult) {
        Preference preference = getPreference();
        SharedPreferences preferences = preference.getSharedPreferences();
        boolean connected = !preferences.getBoolean(preference.getKey(), false);
        if (positiveResult && preference.callChangeListener(connected)) {
            preferences.edit().putBoolean(preference.getKey(), connected).apply();
        }
    }
}
