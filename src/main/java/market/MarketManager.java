package market;

import app.network.ApiManager;

// The shop's API and the region it ships to, which is the user's own
public class MarketManager extends ApiManager {

    public static String getShippingCountry() {
        return getCountryCode();
    }

    public static String getShippingState() {
        return getState();
    }
}
