package p9;

import com.google.android.gms.maps.SupportMapFragment;
import com.soltator.checkout.fragments.LocationPickerFragment;

/**
 * The app's merged delayed steps: kind picks the one that runs on the captured objects.
 */
public final class MapSetupRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    public MapSetupRunnable(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
                // The picker's map is set up once its view has been laid out.
                ((SupportMapFragment) payload).getMapAsync(((LocationPickerFragment) target).mapReadyCallback);
                return;
        }
    }
}
