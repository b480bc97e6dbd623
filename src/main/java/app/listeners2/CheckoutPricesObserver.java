/*
 * Observes two results for the quantity picker, chosen by mode: mode 0 picks a checkout price from
 * merchant availability, and any other mode inspects an error response. A chosen price leads to a
 * subtotal request and enables the add-to-cart button, while no price at all dismisses the
 * fragment. For the "WE results" source the cheapest price among merchants with status 3 wins.
 * Otherwise the first merchant with prices supplies its first price and, if no merchant id is set
 * yet, its id.
 */
package app.listeners2;

import androidx.lifecycle.Observer;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.ArrayList;

import app.content.MerchantCache;
import api.ApiErrorEvent;
import retrofit2.Response;

public final class CheckoutPricesObserver implements Observer {
    public final int mode;
    public final QuantityPickerBottomSheetDialogFragment fragment;

    @Override
    public final void onChanged(final Object object) {
        final int mode = this.mode;
        if (mode == 0) {
            MerchantCheckoutPricesAndAvailability availability = (MerchantCheckoutPricesAndAvailability) object;
            if (availability != null && availability.merchants_with_prices != null) {
                if (!"WE results".equals(fragment.sourceString)) {
                    // Take the first merchant that has any price
                    for (MerchantWithCheckoutPrices merchantPrices : availability.merchants_with_prices) {
                        ArrayList<CheckoutPriceBackend> prices = merchantPrices.prices;
                        if (prices != null && !prices.isEmpty()) {
                            // Only this merchant's first price is taken; later merchants are never
                            // looked at because of the break below.
                            fragment.checkoutPrice = merchantPrices.prices.get(0);
                            // An already set merchant id is kept even when the price comes from a
                            // different merchant.
                            if (fragment.merchantId == null) {
                                fragment.merchantId = merchantPrices.merchant.getId();
                            }
                            // Only the merchant whose price was taken is cached.
                            MerchantCache.put(merchantPrices.merchant);
                            break;
                        }
                    }
                } else {
                    // Pick the cheapest price among merchants with status 3
                    CheckoutPriceBackend cheapest = new CheckoutPriceBackend();
                    // Starting value for the minimum search. Any real price below it replaces the
                    // placeholder. If no merchant with status 3 has prices, the checkout price
                    // stays as it was.
                    cheapest.amount = 2.1474836E09F;
                    for (MerchantWithCheckoutPrices merchantPrices : availability.merchants_with_prices) {
                        if (merchantPrices.merchant.getStatus() == 3) {
                            ArrayList<CheckoutPriceBackend> prices = merchantPrices.prices;
                            if (prices != null && !prices.isEmpty()) {
                                for (CheckoutPriceBackend price : merchantPrices.prices) {
                                    // Strict less-than keeps the first of equal amounts; e.g.
                                    // amounts 12.0, 9.5 and 9.5 leave the first 9.5 as the pick.
                                    if (price.amount < cheapest.amount) {
                                        cheapest = price;
                                    }
                                }
                            }
                        }
                    }
                    // The id test tells the placeholder apart from a real price, since the
                    // placeholder is created without an id.
                    if (cheapest.id != null) {
                        fragment.checkoutPrice = cheapest;
                    }
                }
            }
            // Reads the fragment field, so a price set before this call also counts; dismissal
            // happens only when neither this pass nor an earlier one set a price, including when
            // availability was null.
            CheckoutPrice price = fragment.checkoutPrice;
            if (price == null) {
                fragment.dismiss();
            } else {
                fragment.requestSubtotal(price.id);
                fragment.binding.addToCart.setEnabled(true);
            }
        } else {
            // Any mode other than 0 treats the value as a Retrofit response and acts only on the
            // two inventory and shipping error codes; other errors leave the fragment open.
            ErrorResponse response = ApiErrorEvent.parseErrorResponse((Response) object);
            if (response != null && response.getError() != null && ("not_enough_inventory"
                    .equals(response.getError().getCode())
                    || "no_shipping_state".equals(response.getError().getCode()))) {
                CoreApplication.showToast(fragment.getActivity(), response.getError().getMessage());
                fragment.dismiss();
            }
        }
    }

    public CheckoutPricesObserver(final QuantityPickerBottomSheetDialogFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
