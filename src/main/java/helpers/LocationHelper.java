/*
 * Starts location updates as soon as it is built and forwards the framework's fixes and provider
 * changes to the callback. requestLocationUpdates registers each enabled provider, GPS then
 * network, and reports the result. When built with an Activity, the updates are removed and the
 * lifecycle hook is dropped once that activity is destroyed.
 */
package helpers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

// Location fixes from the GPS and network providers, reported to the callback; updates start at once
public class LocationHelper implements LocationListener {
    public final LocationManager manager;
    public final LocationCallback callback;

    public LocationHelper(Context context, LocationCallback callback) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callback = callback;
        // With any other context, nothing in this class removes the updates.
        if (context instanceof Activity) {
            final Activity owner = (Activity) context;
            owner.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) {}
                @Override public void onActivityStarted(Activity a) {}
                @Override public void onActivityResumed(Activity a) {}
                @Override public void onActivityPaused(Activity a) {}
                @Override public void onActivityStopped(Activity a) {}
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                @Override public void onActivityDestroyed(Activity a) {
                    // The hook sees every activity of the application, so only the owner's
                    // destruction counts.
                    if (a == owner) {
                        manager.removeUpdates(LocationHelper.this);
                        // Unregistered here so that it runs at most once.
                        a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
        // Runs inside the constructor, so onConnected and the other first callbacks fire before
        // the constructor returns.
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
                    // At most every 10 seconds or 10 metres, delivered on the main thread.
                    manager.requestLocationUpdates(provider, 10000L, 10f, this, Looper.getMainLooper());
                    requested = true;
                    // Read per provider, so onLastKnownLocation can fire twice before onConnected.
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null) {
                        callback.onLastKnownLocation(last.getLatitude(), last.getLongitude());
                    }
                }
            }
        } catch (SecurityException e) {
            // Thrown without location permission, and the other outcomes are then skipped.
            callback.onPermissionDenied();
            return;
        }
        if (requested) {
            callback.onConnected();
        } else {
            // No provider was enabled, so nothing was registered.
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
