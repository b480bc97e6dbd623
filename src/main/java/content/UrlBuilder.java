package content;

public final class UrlBuilder {

    // The explore search URL for a query string such as "wine_type_ids[]=1&country_code=us",
    // relative to the API's base URL.
    public static String build(String query) {
        while (query.startsWith("?") || query.startsWith("&")) {
            query = query.substring(1);
        }
        return "explore?" + query;
    }
}
