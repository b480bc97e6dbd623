/*
 * Splits a checkout response's merchants into preferred and other lists, in response order.
 * Entries without a merchant or without a merchant country go into neither list.
 */
package checkout;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;

import java.util.ArrayList;

public class MerchantPartitioner {

    public ArrayList<MerchantWithCheckoutPrices> preferredMerchants = new ArrayList<>();
    public ArrayList<MerchantWithCheckoutPrices> otherMerchants = new ArrayList<>();
    /**
     * Reset to 0 at the start of each partition call and counted up with each preferred merchant.
     */
    public int preferredMerchantCount = 0;


    public void partition(MerchantCheckoutPricesAndAvailability checkoutCheckoutPricesAndAvailability) {
        preferredMerchantCount = 0;
        // With a null merchant list the count is 0, but both lists keep their contents from the
        // previous call.
        if (checkoutCheckoutPricesAndAvailability.merchants_with_prices != null) {
            preferredMerchants = new ArrayList<>();
            otherMerchants = new ArrayList<>();

            for (MerchantWithCheckoutPrices merchantWithCheckoutPrices : checkoutCheckoutPricesAndAvailability.merchants_with_prices) {
                if (merchantWithCheckoutPrices.merchant == null || merchantWithCheckoutPrices.merchant.getCountry() == null) {
                    continue;
                }
                // A status of 3 puts the merchant in the preferred list; any other status puts it
                // in the other list.
                if (merchantWithCheckoutPrices.merchant.getStatus() == 3) {
                    preferredMerchants.add(merchantWithCheckoutPrices);
                    preferredMerchantCount++;
                } else {
                    otherMerchants.add(merchantWithCheckoutPrices);
                }
            }
        }
    }
}
