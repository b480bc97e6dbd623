/*
 * A feed section with the REFERRAL_BANNER type. It keeps the activity as a plain Context, plus two
 * flags, hasLoaded and visible, which both start false.
 */
package app.market.band;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.elbevik.MerchFeedAdapter;
import app.screens.FeedSection;
import feed.MarketCardType;

// The refer-a-friend banner, placed at the position a feature flag gives
public class ReferralBannerHolder extends FeedSection {
    public final Context context;
    public boolean hasLoaded;
    public boolean visible;

    public ReferralBannerHolder(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.context = activity;
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.REFERRAL_BANNER;
    }
}
