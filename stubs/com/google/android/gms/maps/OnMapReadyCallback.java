package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' callback that is handed the map once it exists.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
