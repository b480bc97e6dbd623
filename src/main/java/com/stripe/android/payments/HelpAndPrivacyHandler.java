package com.stripe.android.payments;

import android.app.Activity;

import androidx.preference.Preference;

import com.soltator.settings.SettingsBaseFragment;

import helpers.HelpCenter;

import location.CountryProvider;

/**
 * The app's own preference and help handlers: the step chosen by type runs against target.
 */
public final class HelpAndPrivacyHandler implements Preference.OnPreferenceClickListener {
    public final Object target;

    public final int type;

    public HelpAndPrivacyHandler(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    // Opens the help article for type 9.
    public final void handle(Object article) {
        if (type == 9) {
            HelpCenter.open((Activity) target, article);
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (type == 16) {
            ((SettingsBaseFragment) target).openUrl("https://www.company.example/privacy?country=" + CountryProvider.getCountryCode());
        }
        return true;
    }
}
