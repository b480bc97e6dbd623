/*
 * Passes a query to UrlBuilder.build and returns its result unchanged.
 */
package app.content;

import content.UrlBuilder;

public final class QueryBuilder {

    public static String build(String query) {
        return UrlBuilder.build(query);
    }
}
