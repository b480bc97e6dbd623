/*
 * Once prices and availability arrive, tells the home feed adapter to redraw the fixed range of
 * rows captured at construction; the response itself is not read.
 */
package app.listeners2;

import com.soltator.fragments.HomeFeedFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.content.PriceAvailabilityTypes;

public final class HomeFeedPriceCallback implements PriceAvailabilityTypes.PriceCallback {
    public final HomeFeedFragment.AdapterHolder adapterHolder;

    public final int positionStart;
    public final int itemCount;

    @Override
    public final void onPricesLoaded(PriceAvailabilityResponse priceAvailabilityResponse) {
        // For example, a positionStart of 10 and an itemCount of 5 marks rows 10 through 14 as
        // changed.
        this.adapterHolder.adapter.notifyItemRangeChanged(this.positionStart, this.itemCount);
    }

    public HomeFeedPriceCallback(HomeFeedFragment.AdapterHolder adapterHolder, int positionStart, int itemCount) {
        this.adapterHolder = adapterHolder;
        this.positionStart = positionStart;
        this.itemCount = itemCount;
    }
}
