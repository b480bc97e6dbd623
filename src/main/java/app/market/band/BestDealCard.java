/*
 * Super-card band whose overrides supply the SUPER_CARD_BEST_SOLTATOR_DEAL feedback type and read
 * its headline and title from the activity's string resources; everything else is inherited from
 * SuperCardBand.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import app.config.BandConfig;
import feed.MarketCardType;

import soltator.web.app.R;

public class BestDealCard extends SuperCardBand {
    public BestDealCard(BandConfig options, FragmentActivity activity) {
        super(options, activity);
    }

    @Override
    public MarketCardType getFeedbackAction() {
        return MarketCardType.SUPER_CARD_BEST_SOLTATOR_DEAL;
    }

    @Override public String getHeadline() {
        return activity.getString(R.string.supercard_headline_best_soltator_deal);
    }

    @Override public String getTitle() {
        return activity.getString(R.string.supercard_title_best_soltator_deal);
    }
}
