/*
 * Reports a position change, and a vintage update with year, name and wine id.
 */
package app.callbacks;

public interface VintageCallbacks {
    void onPositionChanged(int position);

    void onVintageUpdated(String vintageYear, String vintageName, long wineId);
}
