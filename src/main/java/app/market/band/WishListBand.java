/*
 * A feed section that reports the wishlist wines card type and keeps the activity it was built
 * with.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import app.screens.FeedSection;
import app.elbevik.MerchFeedAdapter;
import feed.MarketCardType;

public class WishListBand extends FeedSection {
    /**
     * Public and final, so code holding the band can reach the hosting activity.
     */
    public final FragmentActivity activity;

    public WishListBand(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.WINES_FROM_YOUR_WISH_LIST;
    }
}
