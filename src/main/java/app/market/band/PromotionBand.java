/*
 * A feed section that keeps the activity and reports HANDPICKED_SOLTATOR_OFFERS, the same card
 * type as HandpickedBand and OffersBand.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import app.screens.FeedSection;
import app.elbevik.MerchFeedAdapter;
import feed.MarketCardType;

public class PromotionBand extends FeedSection {
    public final FragmentActivity activity;

    public PromotionBand(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.HANDPICKED_SOLTATOR_OFFERS;
    }
}
