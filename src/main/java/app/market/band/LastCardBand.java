/*
 * A feed section with the LAST_CARD type whose load finishes at once, without any network call.
 */
package app.market.band;

import app.callbacks.LoadCallback;
import app.elbevik.MerchFeedAdapter;
import app.screens.FeedSection;
import feed.MarketCardType;

// Ends the feed: one row, nothing to load
public class LastCardBand extends FeedSection {

    public LastCardBand(MerchFeedAdapter feed) {
        super(feed);
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.LAST_CARD;
    }

    @Override
    public void load(LoadCallback callback) {
        // Under LoadingBand's callback this becomes onLoaded(null), so the section gets posted
        // with no result.
        callback.onSuccess();
    }
}
