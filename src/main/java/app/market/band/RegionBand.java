package app.market.band;

import androidx.fragment.app.FragmentActivity;

import app.elbevik.MerchFeedAdapter;
import feed.MarketCardType;

public class RegionBand extends CardModels {
    public final FragmentActivity activity;

    public RegionBand(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.REGION_TASTE_PREFERENCE;
    }
}
