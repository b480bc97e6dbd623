package app.elbevik;

import com.soltator.jsonModels.Billing;
import com.soltator.jsonModels.Shipping;
import com.soltator.restmanager.vivinomodels.PickupLocation;

// The shipping and payment addresses of an order, as OrderAddressSection shows them.
public class ShippingDetailsSection extends OrderAddressSection {

    public ShippingDetailsSection(OrderSummaryAdapter adapter, Shipping shipping, Billing billing, PickupLocation pickupLocation) {
        super(adapter, shipping, billing, pickupLocation);
    }
}
