package app.content;

// Where the user came from when a wine page or shop opens; screenName goes to analytics.
public enum MerchantSearchSource {
    DEEP_LINK("Deep link"),
    MARKET_FOUND_BY_SOLTATOR_PRICE_AGENT("Market - Found by price agent"),
    MARKET_FROM_YOUR_WISHLIST("Market - From your wishlist"),
    MARKET_SIMILAR_WINES_TO_LAST_SCANNED("Market - Similar wines to last scanned"),
    MARKET_TODAY_SUPER_CARD("Market - Today super card"),
    MERCH_WINE_BAND("Market - Wine band"),
    NEWSFEED("Newsfeed"),
    SCAN("Scan"),
    SEARCH_MERCHANTS("Search - Merchants"),
    SETTINGS("Settings"),
    SHOW_ALL_BUYING_OPTIONS("Show all buying options"),
    VINTAGE_COMPARISON("Vintage comparison");

    public final String screenName;

    MerchantSearchSource(String screenName) {
        this.screenName = screenName;
    }
}
