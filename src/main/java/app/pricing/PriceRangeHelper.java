package app.pricing;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.PriceRange;

// The user's price range, kept in the preferences as JSON; prices follow the country, so a country change resets it
public class PriceRangeHelper {
    static final String KEY = "price_range";
    static PriceRange cached;

    public static PriceRange getPriceRange() {
        return getPriceRange(true);
    }

    public static synchronized PriceRange getPriceRange(boolean useCache) {
        if (cached == null || !useCache) {
            String json = CoreApplication.instance.getPreferences().getString(KEY, null);
            cached = json == null ? null : new Gson().fromJson(json, PriceRange.class);
        }
        return cached;
    }

    public static synchronized void reset() {
        cached = null;
        CoreApplication.instance.getPreferences().edit().remove(KEY).apply();
    }
}
