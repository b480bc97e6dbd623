package app.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

// The device's last known position, from any location provider that has one.
public class LocationFinder {
    public final Context context;
    public Object listener;
    // Set only where a Play services client is connected; none is, here.
    public Object apiClient;

    public LocationFinder(Context context) {
        this.context = context;
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public void start(Object options) {
    }

    public void connect(Object options) {
    }

    // The newest fix of any provider; callers check the location permission first.
    @SuppressLint("MissingPermission")
    public Location getLastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public Location getLastLocation(Context context) {
        return getLastKnownLocation(context);
    }
}
