package app.content;

import android.view.View;

import com.soltator.jsonModels.ShipTo;

// A screen with a "ship to" bar that fades in as the list scrolls.
public class ShipToHelper {
    public View shipToView;

    public static boolean hasShipTo(ShipTo shipTo) {
        return shipTo != null && shipTo.fields != null && !shipTo.fields.isEmpty();
    }
}
