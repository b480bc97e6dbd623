/*
 * Reacts to a loaded price response by calling notifyDataSetChanged on the order summary adapter,
 * which rebinds every visible row rather than only the changed ones.
 */
package app.dispatch2;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.content.PriceAvailabilityTypes;
import app.elbevik.OrderSummaryAdapter;

// Redraws an order summary once the prices of its wines have loaded.
public final class OrderVintagesCallback implements PriceAvailabilityTypes.PriceCallback {
    public final OrderSummaryAdapter adapter;
    public final int kind;

    public OrderVintagesCallback(OrderSummaryAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onPricesLoaded(PriceAvailabilityResponse response) {
        adapter.notifyDataSetChanged();
    }
}
