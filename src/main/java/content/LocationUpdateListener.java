/*
 * Callbacks for the stages and outcomes of a location request, from the permission and provider
 * checks through to each fix.
 */
package content;

import android.location.Location;

public interface LocationUpdateListener {

    void onCoordinatesChanged(double lat, double lng);

    void onLocationRequestStarted();

    void onPermissionDenied();

    void onLocationChanged(Location location);

    void onLocationDisabled();

    void onSettingsResolved();

    void onTimeout();

    void onProviderUnavailable();

    void onSettingsDenied();
}
