/*
 * Turns an explore query string into the link string that ExploreLauncher parses as the results
 * screen's data, by passing it to UrlBuilder.build.
 */
package app.content;

import content.UrlBuilder;

public final class ExploreQueryFormatter {

    public static String format(String query) {
        return UrlBuilder.build(query);
    }
}
