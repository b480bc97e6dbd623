/*
 * Builds an ordered map from each language code ApiManager lists to a Locale, once at class load.
 * The map is then used to name a code and to pick the app's language.
 */
package app.injection;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.network.ApiManager;

// The languages that the app and its API offer
public class LocaleNames {
    public static final Map<String, Locale> supportedLocales = new LinkedHashMap<>();

    static {
        for (String code : ApiManager.supportedLanguages) {
            supportedLocales.put(code, new Locale(code));
        }
    }

    public static CharSequence getDisplayName(Context context, String code) {
        Locale locale = supportedLocales.get(code);
        // An unknown code is returned unchanged; a known one is named in its own language, so a
        // supported "de" would show as Deutsch.
        return locale == null ? code : locale.getDisplayName(locale);
    }

    // The device's language where the app has it, else English
    public static String getAppLocale() {
        Locale device = Locale.getDefault();
        // A device set to Portuguese in Brazil gives pt_BR, which is tried before the bare pt and
        // then en.
        String full = device.getLanguage() + "_" + device.getCountry();
        if (supportedLocales.containsKey(full)) {
            return full;
        }
        return supportedLocales.containsKey(device.getLanguage()) ? device.getLanguage() : "en";
    }
}
