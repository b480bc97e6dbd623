/*
 * A CardModels band, so it shares that class's static super-card state. It keeps the activity and
 * reports PRICE_AGENT_TOP_LIST.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import app.elbevik.MerchFeedAdapter;
import feed.MarketCardType;

public class PriceBand extends CardModels {
    public final FragmentActivity activity;

    public PriceBand(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.PRICE_AGENT_TOP_LIST;
    }
}
