/*
 * A CardModels band, so it shares that class's static super-card state. It keeps the activity and
 * reports EDITORIAL_TOP_LISTS.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import app.elbevik.MerchFeedAdapter;
import feed.MarketCardType;

public class EditorialBand extends CardModels {
    public final FragmentActivity activity;

    public EditorialBand(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.EDITORIAL_TOP_LISTS;
    }
}
