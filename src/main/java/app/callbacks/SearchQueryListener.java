/*
 * Receives the new search text each time the query changes.
 */
package app.callbacks;

public interface SearchQueryListener {

    void onQueryTextChange(String newText);
}
