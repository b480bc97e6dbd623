/*
 * A CardModels band, so it shares that class's static super-card state. It keeps the activity and
 * reports GRAPE_TASTE_PREFERENCE.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import app.elbevik.MerchFeedAdapter;
import feed.MarketCardType;

public class GrapeBand extends CardModels {
    public final FragmentActivity activity;

    public GrapeBand(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.GRAPE_TASTE_PREFERENCE;
    }
}
