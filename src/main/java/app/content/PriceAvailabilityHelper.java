/*
 * Static entry points that pass price availability work on to PriceAvailabilityTypes.
 * purchasableTypes is the same set object, fetching blocks on the network, and saving stores or
 * clears one vintage's price.
 */
package app.content;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.List;
import java.util.Set;

public final class PriceAvailabilityHelper {
    public static final Set<PriceAvailabilityType> purchasableTypes = PriceAvailabilityTypes.purchasableTypes;

    /**
     * Blocks while the request runs, so it must not be called on the main thread. Returns null
     * when the request fails.
     */
    public static PriceAvailabilityResponse fetchPriceAvailability(List<Long> ids) {
        return PriceAvailabilityTypes.fetch(ids);
    }

    public static void savePriceAvailability(long vintageId, PriceAvailabilityBackend backend, MarketBackend market) {
        PriceAvailabilityTypes.record(vintageId, backend, market);
    }
}
