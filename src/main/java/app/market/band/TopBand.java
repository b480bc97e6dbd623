package app.market.band;

import app.elbevik.MerchFeedAdapter;
import app.screens.FeedSection;
import callbacks.LoadListener;
import feed.MarketCardType;

// The band above the shop cards; its listener is told when it has loaded
public class TopBand extends FeedSection {
    public final LoadListener listener;

    public TopBand(MerchFeedAdapter feed, LoadListener listener) {
        super(feed);
        this.listener = listener;
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.TOP_BAND;
    }
}
