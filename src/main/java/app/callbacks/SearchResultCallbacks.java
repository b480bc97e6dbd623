/*
 * Reports either a cleared search or a result with country and region labels.
 */
package app.callbacks;

public interface SearchResultCallbacks {

    void onClear();

    void onResult(String countryLabel, String regionLabel);
}
