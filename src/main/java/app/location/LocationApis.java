/*
 * Provides a fused location lookup through one shared FusedLocationApi. Given a Context, it asks
 * the LocationManager for each enabled provider's last known fix. It returns the fix with the
 * latest time.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationApis {
    public static final FusedLocationApi fusedLocationApi = new FusedLocationApi();

    public static class FusedLocationApi {
        // The newest fix that the device's providers hold; the client is the context that asks
        @SuppressLint("MissingPermission")
        public Location getLastLocation(Object client) {
            // Any client that is not a Context, null included, gets null.
            if (!(client instanceof Context)) {
                return null;
            }
            LocationManager manager = (LocationManager) ((Context) client).getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The later fix by time wins. With no enabled provider, or no cached fix, the
                // result stays null.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        }
    }
}
