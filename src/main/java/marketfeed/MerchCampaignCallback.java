/*
 * Adds a merchant's cart wines to the shop feed as an add-more card once they load, posting the
 * change through the adapter's main handler.
 */
package marketfeed;

import adapter.VintageAdapter;
import app.elbevik.MerchFeedAdapter;
import app.market.band.MerchantCartBand;
import callback.BandCallback;
import feed.MarketCardType;

// Once the merchant's cart band has wines, it goes into the feed at the given row
public class MerchCampaignCallback implements BandCallback {
    public final MerchFeedAdapter adapter;
    public final int position;
    public final MerchantCartBand band;

    public MerchCampaignCallback(MerchFeedAdapter adapter, int position, MerchantCartBand band) {
        this.adapter = adapter;
        this.position = position;
        this.band = band;
    }

    @Override
    public void onLoaded(VintageAdapter vintageAdapter) {
        adapter.mainHandler.post(() -> {
            // The row is clamped to the list size. A position of 10 in a feed of 6 items inserts
            // at 6, the end, instead of failing.
            int index = Math.min(position, adapter.getItemCount());
            adapter.insertCard(index, MarketCardType.ADD_MORE_FROM_MERCHANT, vintageAdapter);
            adapter.notifyItemInserted(index);
        });
    }

    @Override
    public void onError() {
    }
}
