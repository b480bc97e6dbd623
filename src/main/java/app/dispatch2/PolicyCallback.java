/*
 * Settings click handler that opens the content-policy page in the fragment, with the country code
 * from ApiManager appended as a query parameter.
 */
package app.dispatch2;

import androidx.preference.Preference;

import com.soltator.settings.SettingsBaseFragment;

import app.network.ApiManager;

// Opens the content-policy page for the user's country from the settings.
public final class PolicyCallback implements Preference.OnPreferenceClickListener {
    public final SettingsBaseFragment fragment;
    public final int kind;

    public PolicyCallback(SettingsBaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.openUrl("https://www.company.example/content-policy?country=" + ApiManager.getCountryCode());
        // Returning true marks the click as handled, so the preference runs no default action.
        return true;
    }
}
