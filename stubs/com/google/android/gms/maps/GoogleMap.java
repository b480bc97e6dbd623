package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Google map, which can't be drawn here: it keeps the camera, the markers and the
 * listeners, and works out the part of the earth that its view would show.
 */
public class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    final View view;
    CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    public final List<Marker> markers = new ArrayList<>();
    public boolean myLocationEnabled;
    OnCameraIdleListener onCameraIdleListener;
    OnMarkerClickListener onMarkerClickListener;
    OnMapClickListener onMapClickListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    // The camera jumps; the idle listener hears of it once the main thread is free, as after a real move.
    public final void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        view.post(() -> {
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        });
    }

    public final Projection getProjection() {
        return new Projection(this);
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }
}
