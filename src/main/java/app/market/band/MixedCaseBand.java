/*
 * A feed section that keeps the hosting activity and reports the MERCHANDIZING_MIXED_CASE card
 * type; the feed adapter goes to FeedSection.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import app.screens.FeedSection;
import app.elbevik.MerchFeedAdapter;
import feed.MarketCardType;

public class MixedCaseBand extends FeedSection {
    public final FragmentActivity activity;

    public MixedCaseBand(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.MERCHANDIZING_MIXED_CASE;
    }
}
