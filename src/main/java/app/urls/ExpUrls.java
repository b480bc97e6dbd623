/*
 * Passes a query to UrlBuilder to build a URL, and holds a version constant.
 */
package app.urls;

import content.UrlBuilder;

public class ExpUrls {

    public static final int VERSION = 1;

    public static String buildUrl(String query) {
        return UrlBuilder.build(query);
    }
}
