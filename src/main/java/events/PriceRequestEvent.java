package events;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import feed.MarketCardType;
import pricing.PriceTapEvent;

// Asks the activity to show the quantity picker that the posting adapter can't show itself.
public class PriceRequestEvent extends PriceTapEvent {

    public PriceRequestEvent(CheckoutPriceBackend checkoutPrice, Long vintageId, Long requestedVintageId, Long merchantId,
                             String sourceString, MarketCardType feedbackAction) {
        super(checkoutPrice, vintageId, requestedVintageId, merchantId, sourceString, feedbackAction);
    }
}
