/*
 * Immutable carrier for a tapped price's details: the wine's checkout price data, price, merchant,
 * quantity, currency and the card type it came from.
 */
package pricing;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import feed.MarketCardType;

// The values, in order, of QuantityPickerBottomSheetDialogFragment.newInstanceFromSource.
public class PriceTapEvent {
    public final CheckoutPriceBackend wine;
    /**
     * The numeric fields are boxed Longs, so any of them may be null.
     */
    public final Long price;
    public final Long merchant;
    public final Long quantity;
    public final String currency;
    public final MarketCardType source;

    public PriceTapEvent(CheckoutPriceBackend wine, Long price, Long merchant, Long quantity, String currency,
                         MarketCardType source) {
        this.wine = wine;
        this.price = price;
        this.merchant = merchant;
        this.quantity = quantity;
        this.currency = currency;
        this.source = source;
    }
}
