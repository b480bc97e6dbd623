package app.content;

import com.soltator.jsonModels.ShipTo;

// Which address fields a country's shipping form asks for.
public final class ShipToUtils {

    public static boolean isStateNeeded(ShipTo shipTo) {
        return shipTo != null && shipTo.fields != null && shipTo.fields.contains("state");
    }

    public static boolean isCountyNeeded(ShipTo shipTo) {
        return shipTo != null && shipTo.fields != null && shipTo.fields.contains("county");
    }
}
