/*
 * Reads the user's country code from the app preferences, or "us" when none is stored.
 */
package location;

import com.soltator.CoreApplication;

public final class CountryProvider {

    // The user's country setting
    public static String getCountryCode() {
        return CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
    }
}
