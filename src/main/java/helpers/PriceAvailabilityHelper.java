/*
 * Declares a one-method callback that is handed a PriceAvailabilityResponse.
 */
package helpers;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

public final class PriceAvailabilityHelper {

    public interface Callback {
        void onResponse(PriceAvailabilityResponse response);
    }
}
