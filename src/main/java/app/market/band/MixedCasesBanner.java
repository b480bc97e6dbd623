package app.market.band;

import adapters.WrapperAdapter;
import app.screens.FeedSection;
import feed.MarketCardType;

// The mixed-cases banner, placed at the position a feature flag gives
public abstract class MixedCasesBanner extends FeedSection {
    public boolean isVisible;

    public MixedCasesBanner(WrapperAdapter feed) {
        super(feed);
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.MIXED_CASES;
    }
}
