package helpers;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

// Location fixes from the GPS and network providers, reported to the callback; updates start at once
public class LocationHelper implements LocationListener {
    public final LocationManager manager;
    public final LocationCallback callback;

    public LocationHelper(Context context, LocationCallback callback) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callback = callback;
        requestLocationUpdates();
    }

    public boolean isGpsEnabled() {
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isNetworkEnabled() {
        return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void requestLocationUpdates() {
        boolean requested = false;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, 10000L, 10f, this, Looper.getMainLooper());
                    requested = true;
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null) {
                        callback.onLastKnownLocation(last.getLatitude(), last.getLongitude());
                    }
                }
            }
        } catch (SecurityException e) {
            callback.onPermissionDenied();
            return;
        }
        if (requested) {
            callback.onConnected();
        } else {
            callback.onLocationUnavailable();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        callback.onLocationChanged(location);
    }

    @Override
    public void onProviderEnabled(String provider) {
        callback.onProviderEnabled();
    }

    @Override
    public void onProviderDisabled(String provider) {
        callback.onProviderDisabled();
    }
}
