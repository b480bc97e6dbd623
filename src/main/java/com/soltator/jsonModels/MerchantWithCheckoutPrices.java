/*
 * One merchant and its checkout prices, an entry in the merchants_with_prices list of
 * MerchantCheckoutPricesAndAvailability.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import java.util.ArrayList;

public class MerchantWithCheckoutPrices {
    public MerchantBackend merchant;
    public ArrayList<CheckoutPriceBackend> prices;
}
