/*
 * Callbacks for location results; LocationHelper reports permission, provider and fix events
 * through them, with latitude and longitude as doubles.
 */
package helpers;

import android.location.Location;

public interface LocationCallback {
    void onConnected();

    void onConnectionFailed();

    void onLastKnownLocation(double latitude, double longitude);

    void onLocationChanged(Location location);

    void onLocationTimeout();

    void onLocationUnavailable();

    void onPermissionDenied();

    void onProviderDisabled();

    void onProviderEnabled();
}
