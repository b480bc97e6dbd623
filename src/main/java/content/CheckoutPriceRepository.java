/*
 * Builds a checkout price from the locally stored price availability of a vintage, loaded by
 * vintage id through the DAO session.
 */
package content;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import app.database.DaoSession;

public final class CheckoutPriceRepository {

    // The vintage's stored market price, the price its merchants sell it at; null when none is stored.
    public static CheckoutPriceBackend getCheckoutPrice(Long vintageId, Long merchantId) {
        PriceAvailability availability = DaoSession.getPriceAvailabilityDao().load(vintageId);
        // The market price id and the market price object both feed the result, so if either is
        // missing the method returns null rather than a partial price.
        if (availability == null || availability.getMarket_price_id() == null || availability.getMarketPrice() == null) {
            return null;
        }
        CheckoutPriceBackend price = new CheckoutPriceBackend();
        price.id = availability.getMarket_price_id();
        price.amount = availability.getMarketPrice().getAmount();
        // The currency comes from the availability record, not from the market price.
        price.currency = availability.getCurrency();
        price.vintage_id = vintageId;
        return price;
    }
}
