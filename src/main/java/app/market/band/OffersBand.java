/*
 * A CardModels band, so it shares that class's static super-card state. It keeps the activity and
 * reports HANDPICKED_SOLTATOR_OFFERS.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import app.elbevik.MerchFeedAdapter;
import feed.MarketCardType;

public class OffersBand extends CardModels {
    public final FragmentActivity activity;

    public OffersBand(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.HANDPICKED_SOLTATOR_OFFERS;
    }
}
