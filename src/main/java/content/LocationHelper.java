/*
 * Construction does the whole request. It checks fine-location permission and picks GPS over the
 * network provider. Each failure is reported to the listener through a single callback, after
 * which the constructor returns. On success it announces the start, hands over any last known fix
 * at once, then asks for one fresh update on the main looper. Every fix passes through
 * onLocationChanged, which reports it both as a Location and as raw coordinates.
 */
package content;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * Asks for one location fix as soon as it is made: the last known fix is reported at once, a new one when it comes.
 */
public class LocationHelper implements LocationListener {
    public final LocationUpdateListener listener;

    @SuppressLint("MissingPermission")
    public LocationHelper(Context context, LocationUpdateListener listener) {
        this.listener = listener;
        // Without the permission no provider is queried, and only onPermissionDenied is called.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionDenied();
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            listener.onProviderUnavailable();
            return;
        }
        // GPS wins when both providers are enabled; if neither is enabled, provider stays null.
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            listener.onLocationDisabled();
            return;
        }
        listener.onLocationRequestStarted();
        Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
            // A cached fix reaches the listener before the fresh one, so the listener may receive
            // two fixes.
            onLocationChanged(last);
        }
        // The fresh fix is delivered on the main thread because the update is tied to the main
        // looper.
        manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
    }

    @Override
    public void onLocationChanged(Location location) {
        listener.onLocationChanged(location);
        listener.onCoordinatesChanged(location.getLatitude(), location.getLongitude());
    }
}
