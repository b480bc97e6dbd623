package u9;

import com.google.android.gms.tasks.OnSuccessListener;
import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.restmanager.vivinomodels.Location;

/**
 * The app's own success listeners: the step chosen by type runs against target with the result.
 */
public final class LastLocationListener implements OnSuccessListener<Object> {
    public final Object target;

    public final int type;

    public LastLocationListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onSuccess(Object value) {
        // The device's last location, when it has one, centres the pickup map.
        if (type == 12 && value != null) {
            android.location.Location last = (android.location.Location) value;
            Location location = new Location();
            location.latitude = last.getLatitude();
            location.longitude = last.getLongitude();
            ((LocationPickerFragment) target).centerMapOn(location, 14);
        }
    }
}
