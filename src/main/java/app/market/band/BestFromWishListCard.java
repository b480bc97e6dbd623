/*
 * Super-card band whose overrides give the SUPER_CARD_BEST_FROM_YOUR_WISH_LIST feedback type, a
 * title from string resources and a headline chosen by a feature flag.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import app.config.BandConfig;
import app.content.FeatureKey;
import feed.MarketCardType;

import soltator.web.app.R;

public class BestFromWishListCard extends SuperCardBand {
    public BestFromWishListCard(BandConfig options, FragmentActivity activity) {
        super(options, activity);
    }

    @Override public MarketCardType getFeedbackAction() {
        return MarketCardType.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST;
    }

    @Override public String getHeadline() {
        final String headline;
        // With the best_from_your_wish_list feature on, a fixed two-line English headline, split
        // at the newline, replaces the resource string.
        if (isFeatureEnabled(FeatureKey.best_from_your_wish_list)) {
            headline = "From your wishlist\nBuy now while it's in stock";
        } else {
            headline = activity.getString(R.string.supercard_headline_best_from_your_wish_list);
        }
        return headline;
    }

    @Override public String getTitle() {
        return activity.getString(R.string.supercard_title_best_from_your_wish_list);
    }
}
