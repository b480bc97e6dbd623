/*
 * Builds an order summary from sections added in this order: a header sized by the item count, the
 * purchase items, a pickup location section when one is given, shipping details and the merchant
 * backend. When OrderStates.shouldTrackVintages accepts the status and coupon code, the ids of
 * every item's vintage are sent to PriceAvailabilityTypes.loadForVintages, with an
 * OrderVintagesCallback bound to this adapter receiving the result.
 */
package app.elbevik;

import androidx.fragment.app.FragmentActivity;

import adapters.WrapperAdapter;
import app.content.PriceAvailabilityTypes;
import app.dispatch2.OrderVintagesCallback;
import com.soltator.jsonModels.Billing;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.Shipping;
import com.soltator.jsonModels.Status;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import orders.OrderStates;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class OrderSummaryAdapter extends WrapperAdapter
{
    public final List<PurchaseItem> items;
    public final PurchaseItemsSection billingSection;
    public final Status status;
    public final String orderId;

    public OrderSummaryAdapter(FragmentActivity activity, List<PurchaseItem> items, Status status, PickupLocation pickupLocation, Shipping shipping, Billing billing, MerchantBackend backend, Currency currency, String couponCode, boolean showCcLastCard)
    {
        this.items = items;
        this.status = status;
        // orderId takes the couponCode argument, which also goes to PurchaseItemsSection and to
        // shouldTrackVintages.
        this.orderId = couponCode;

        // Header section
        OrderHeaderSection itemsSection = new OrderHeaderSection(this, items.size());
        // The header section is given only the item count.
        sections.add(itemsSection);

        // Item section
        billingSection = new PurchaseItemsSection(this, activity, items, backend, currency, couponCode, showCcLastCard);
        sections.add(billingSection);

        // The pickup section is added only when a location exists; the shipping section receives
        // the location either way, null included.
        if (pickupLocation != null)
        {
            PickupLocationSection pickupLocationSection = new PickupLocationSection(this, activity, pickupLocation);
            sections.add(pickupLocationSection);
        }
        ShippingDetailsSection shippingSection = new ShippingDetailsSection(this, shipping, billing, pickupLocation);
        sections.add(shippingSection);

        MerchantBackendSection backendSection = new MerchantBackendSection(this, backend);
        sections.add(backendSection);

        if (OrderStates.shouldTrackVintages(status, couponCode))
        {
            registerVintages(items);
        }
    }

    /**
     * Items without a vintage are skipped; the collected ids, possibly none, go to a single
     * loadForVintages call.
     */
    public final void registerVintages(List<PurchaseItem> items)
    {
        ArrayList<Long> ids = new ArrayList<>();
        for (PurchaseItem item : items)
        {
            if (item.vintage != null)
            {
                ids.add(item.vintage.getId());
            }
        }

        PriceAvailabilityTypes.loadForVintages(ids, new OrderVintagesCallback(this, 14));
    }
}
