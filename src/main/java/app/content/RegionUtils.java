/*
 * Returns the country code that ApiManager reports, unchanged.
 */
package app.content;

import app.network.ApiManager;

public final class RegionUtils {

    public static String getCountryCode() {
        return ApiManager.getCountryCode();
    }
}
