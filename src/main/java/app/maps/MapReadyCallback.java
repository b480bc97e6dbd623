/*
 * Receives the MapHandle once the map is ready for use.
 */
package app.maps;

public interface MapReadyCallback {
    void onMapReady(MapHandle map);
}
