package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for Google Maps' projection between the map's view and the earth. At zoom z the world
 * is 256 * 2^z dp wide; the stand-in uses the same scale north-south, without Mercator's stretch.
 */
public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public VisibleRegion getVisibleRegion() {
        CameraPosition camera = map.cameraPosition;
        double degreesPerPx = 360.0 / (256.0 * Math.pow(2, camera.zoom) * map.view.getResources().getDisplayMetrics().density);
        double halfWidth = map.view.getWidth() / 2.0 * degreesPerPx;
        double halfHeight = map.view.getHeight() / 2.0 * degreesPerPx;
        LatLng centre = camera.target;
        return new VisibleRegion(new LatLngBounds(
                new LatLng(centre.latitude - halfHeight, centre.longitude - halfWidth),
                new LatLng(centre.latitude + halfHeight, centre.longitude + halfWidth)));
    }
}
