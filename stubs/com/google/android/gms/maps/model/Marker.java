package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for a pin on a Google map: where it stands, how it looks and how high it is drawn.
 */
public final class Marker {
    private final List<Marker> map;
    private final LatLng position;
    public BitmapDescriptor icon;
    public float zIndex;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        map.remove(this);
    }
}
