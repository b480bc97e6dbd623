/*
 * Settings click handler that opens the terms-of-sale page in the fragment, with the country code
 * from ApiManager appended as a query parameter.
 */
package app.dispatch2;

import androidx.preference.Preference;

import com.soltator.settings.SettingsBaseFragment;

import app.network.ApiManager;

// Opens the terms-of-sale page for the user's country from the settings.
public final class TermsOfSaleCallback implements Preference.OnPreferenceClickListener {
    public final SettingsBaseFragment fragment;
    public final int kind;

    public TermsOfSaleCallback(SettingsBaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.openUrl("https://www.company.example/terms-of-sale?country=" + ApiManager.getCountryCode());
        // Returning true marks the click as handled, so the preference runs no default action.
        return true;
    }
}
