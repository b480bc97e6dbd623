/*
 * Sets the process default locale, then the configuration of both the given context's resources
 * and the application's, from a language code alone or a language and a country.
 */
package app.i18n;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

// Switches the app's resources to the chosen language
public class LocaleManager {
    static final LocaleManager instance = new LocaleManager();

    public static LocaleManager getInstance() {
        return instance;
    }

    public void setLanguage(Context context, String language) {
        apply(context, new Locale(language));
    }

    public void setLocale(Context context, String language, String country) {
        apply(context, new Locale(language, country));
    }

    void apply(Context context, Locale locale) {
        Locale.setDefault(locale);
        // The context's resources and the application's resources keep separate configurations, so
        // each one gets its own copy carrying the new locale.
        for (Resources resources : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration config = new Configuration(resources.getConfiguration());
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
