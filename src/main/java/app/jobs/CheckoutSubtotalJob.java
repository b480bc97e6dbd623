/*
 * Builds a checkout subtotal for one merchant across a cart's purchase items. For each item with a
 * vintage, it asks the backend for that vintage's merchant prices and picks the chosen merchant's
 * entry. It then requests a subtotal for that merchant's first price. The priced items and the
 * vintage ids that got no subtotal are posted together. If nothing could be priced, a
 * CheckoutErrorEvent is posted instead, flagged if some merchant reported status 3.
 */
package app.jobs;

import android.net.Uri;

import app.events.CheckoutErrorEvent;
import app.events.CheckoutSubtotalsEvent;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.Subtotal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.network.ApiManager;
import app.purchase.PurchaseImages;

public class CheckoutSubtotalJob extends ApiJob {
    public final String cartKey;
    public final List<PurchaseItem> purchaseItems;
    public final Long merchantId;

    public CheckoutSubtotalJob(String cartKey, List<PurchaseItem> purchaseItems, Long merchantId){
        // Priority 2, grouped by class name, so checkout subtotal jobs in this group run one after
        // another.
        super(2, CheckoutSubtotalJob.class.getSimpleName());
        this.cartKey = cartKey;
        this.purchaseItems = purchaseItems;
        this.merchantId = merchantId;
    }

    @Override
    public void onRun() throws Throwable {
        String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", "");
        String stateString = CoreApplication.instance.getPreferences().getString("pref_key_state", null);
        // The raw state string goes to the price lookup, and the derived state code goes to the
        // subtotal call.
        String stateCode = Address.getStateCode(stateString, getApplicationContext().getResources());
        // This check runs after the preferences are read. A missing cart or merchant posts an
        // error with the unavailable flag false, without any request.
        if (purchaseItems == null || purchaseItems.isEmpty() || merchantId == null) {
            postEvent(new CheckoutErrorEvent(cartKey, false));
            return;
        }
        List<CheckoutSubtotalsEvent.SubtotalItem> subtotalItems = new ArrayList<>();
        List<Long> vintageIdList = new ArrayList<>();
        boolean unavailableVintage = false;
        for (PurchaseItem purchaseItem : purchaseItems) {
            if (purchaseItem.vintage != null) {
                // Ids are recorded before any request is made, so an item whose lookup fails stays
                // in the list that is reported as unpriced.
                vintageIdList.add(purchaseItem.vintage.getId());
            } else {
                continue;
            }
            retrofit2.Response pricesResponse;
            try {
                pricesResponse = ApiManager.getInstance().getService().
                        getMerchantCheckoutPricesAndAvailability(purchaseItem.vintage.getId(), countryCode, stateString).execute();
            } catch (IOException e) {
                // A network failure for one item skips only that item, and the loop goes on with
                // the rest.
                continue;
            }
            if (pricesResponse.isSuccessful()
                    && ((MerchantCheckoutPricesAndAvailability) pricesResponse.body()).merchants_with_prices != null
                    && !((MerchantCheckoutPricesAndAvailability) pricesResponse.body()).merchants_with_prices.isEmpty()) {
                MerchantCheckoutPricesAndAvailability body = (MerchantCheckoutPricesAndAvailability) pricesResponse.body();
                try {
                    for (MerchantWithCheckoutPrices merchants_with_price : body.merchants_with_prices) {
                        // The merchant id is unboxed so its value is compared, not the Long
                        // reference.
                        if (merchants_with_price.merchant != null && merchants_with_price.merchant.getId() == merchantId.longValue()
                                && merchants_with_price.prices != null && !merchants_with_price.prices.isEmpty()) {
                            retrofit2.Response subtotalResponse = ApiManager.getInstance().getService()
                                    .subtotal(merchants_with_price.prices.get(0).id, null, null, countryCode, stateCode).execute();
                            if (subtotalResponse.isSuccessful()) {
                                Subtotal subtotalEntity = (Subtotal) subtotalResponse.body();
                                Uri image = PurchaseImages.imageFor(purchaseItem);
                                CheckoutSubtotalsEvent.SubtotalItem subtotalItem =
                                        new CheckoutSubtotalsEvent.SubtotalItem(purchaseItem.vintage.getId(),
                                                merchants_with_price.prices.get(0).id, subtotalEntity.bottleCount,
                                                image != null ? image.toString() : null);
                                subtotalItems.add(subtotalItem);
                            }
                            // The loop stops at the matching merchant whether or not the subtotal
                            // call succeeded, so only that merchant's first price is tried.
                            break;
                        } else if (merchants_with_price.merchant != null && merchants_with_price.merchant.getStatus() == 3) {
                            // This is set only for status-3 merchants met before the match, or in
                            // the whole list when there is no match.
                            unavailableVintage = true;
                        }
                    }
                } catch (IOException ignore) {}
            }
        }
        if (!subtotalItems.isEmpty()) {
            for (CheckoutSubtotalsEvent.SubtotalItem subtotalItem : subtotalItems) {
                // Example: for items A, B and C, where A is priced, B's lookup fails and C has no
                // vintage, the list [A, B] becomes [B]. C was never added to it.
                vintageIdList.remove(subtotalItem.vintageId);
            }
            postEvent(new CheckoutSubtotalsEvent(subtotalItems, vintageIdList));
        } else {
            // This path is also taken when items existed but every lookup failed.
            postEvent(new CheckoutErrorEvent(cartKey, unavailableVintage));
        }
    }
}
