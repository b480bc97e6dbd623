/*
 * Adds nothing to BestDealCard: the band config and activity go straight to its constructor.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import app.config.BandConfig;

public class BestSoltatorDealCard extends BestDealCard {

    public BestSoltatorDealCard(BandConfig feed, FragmentActivity activity) {
        super(feed, activity);
    }
}
