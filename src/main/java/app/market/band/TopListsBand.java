/*
 * Declares the feed band for computational top lists; it keeps all behaviour of TopListBand and
 * changes only the card type it reports.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import app.elbevik.MerchFeedAdapter;
import feed.MarketCardType;

public class TopListsBand extends TopListBand {

    public TopListsBand(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed, activity);
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.COMPUTATIONAL_TOP_LISTS;
    }
}
