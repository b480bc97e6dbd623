/*
 * Listener for query results. onQuery and onResults both default to onPage, so an implementer has
 * to override only onPage.
 */
package app.background;

import java.util.List;

public final class Paging {

    // Receives the rows a query returned.
    public interface PageListener {
        void onPage(String query, List items);

        default void onQuery(String query, List items) {
            onPage(query, items);
        }

        default void onResults(String query, List items) {
            onPage(query, items);
        }
    }
}
