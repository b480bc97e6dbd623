package app.market.band;

import android.content.Context;

import app.elbevik.MerchFeedAdapter;
import app.screens.FeedSection;

// A campaign card whose tap opens the campaign's link
public abstract class MarketBandCard extends FeedSection {
    public final Context context;

    public MarketBandCard(MerchFeedAdapter feed, Context context) {
        super(feed);
        this.context = context;
    }
}
