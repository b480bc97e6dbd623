package orders;

import com.soltator.jsonModels.Status;

public final class OrderStates {

    // The order's wines are followed once the order has a known status
    public static boolean shouldTrackVintages(Status status, String couponCode) {
        return status != null && status.name != null;
    }
}
