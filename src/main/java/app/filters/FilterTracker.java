/*
 * Sends one analytics event for a wine search, pairing each filter value with a fixed label.
 */
package app.filters;

import analytics.Analytics;

// Tracks a wine search with the filters it was made with
public class FilterTracker {
    /**
     * One shared tracker, created when the class loads; getInstance always returns this same
     * object.
     */
    static final FilterTracker instance = new FilterTracker();

    public static FilterTracker getInstance() {
        return instance;
    }

    public void trackFindWines(Object event, Object wineTypes, float minimumPrice, float maximumPrice, float averageRating,
                               Object styleIds, Object regionIds, Object grapeIds, Object countryCodes, Object foodIds,
                               Object years, Object wsa, Object natural, Object bottleSizeIds) {
        // After the event, the arguments run as label and value pairs, such as "Price min" with
        // minimumPrice; the three floats are boxed.
        Analytics.getInstance().track(event, "Wine types", wineTypes, "Price min", minimumPrice, "Price max", maximumPrice,
                "Average rating", averageRating, "Wine styles", styleIds, "Regions", regionIds, "Grapes", grapeIds,
                "Countries", countryCodes, "Food pairings", foodIds, "Years", years, "WSA", wsa, "Natural", natural,
                "Bottle sizes", bottleSizeIds);
    }
}
