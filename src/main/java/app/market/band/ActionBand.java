/*
 * Defines a feed section that reports the THANKS_FOR_YOUR_FEEDBACK card type. It keeps the hosting
 * activity and an analytics event, both fixed at construction, and hands the feed adapter to
 * FeedSection.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.elbevik.MerchFeedAdapter;
import app.screens.FeedSection;
import feed.MarketCardType;

// Stands where a card got feedback, thanking for it
public class ActionBand extends FeedSection {
    public final FragmentActivity activity;
    /**
     * Only stored here; the code that creates the band supplies it.
     */
    public final Analytics.AnalyticsEvent event;

    public ActionBand(MerchFeedAdapter feed, FragmentActivity activity, Analytics.AnalyticsEvent event) {
        super(feed);
        this.activity = activity;
        this.event = event;
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.THANKS_FOR_YOUR_FEEDBACK;
    }
}
