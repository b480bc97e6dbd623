/*
 * Receives a merchant's checkout prices and availability together with that merchant's id.
 */
package app.listeners;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;

public interface MerchantPricesCallback {
    void onPrices(MerchantCheckoutPricesAndAvailability prices, Long merchantId);
}
