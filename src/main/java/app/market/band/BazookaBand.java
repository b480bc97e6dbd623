/*
 * A MarketBandCard that reports the BAZOOKA card type and passes the activity to its parent as
 * that class's Context.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import app.elbevik.MerchFeedAdapter;
import feed.MarketCardType;

public class BazookaBand extends MarketBandCard {

    public BazookaBand(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed, activity);
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.BAZOOKA;
    }
}
