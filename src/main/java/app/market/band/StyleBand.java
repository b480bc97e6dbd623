/*
 * A TasteProfileBand that reports STYLE_TASTE_PREFERENCE; its parent stores the activity.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import app.elbevik.MerchFeedAdapter;
import feed.MarketCardType;

public class StyleBand extends TasteProfileBand {

    public StyleBand(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed, activity);
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.STYLE_TASTE_PREFERENCE;
    }
}
