package app.market.band;

import app.callbacks.LoadCallback;
import app.elbevik.MerchFeedAdapter;
import app.screens.FeedSection;
import feed.MarketCardType;

// Marks where the shop cards start: one row, nothing to load
public class ShopTitleBand extends FeedSection {

    public ShopTitleBand(MerchFeedAdapter feed) {
        super(feed);
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.SHOP_TITLE;
    }

    @Override
    public void load(LoadCallback callback) {
        callback.onSuccess();
    }
}
