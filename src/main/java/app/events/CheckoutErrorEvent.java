/*
 * Pairs a cart key with a flag marking an unavailable vintage; both are fixed at construction.
 */
package app.events;

public class CheckoutErrorEvent {
    public final String cartKey;
    public final boolean unavailableVintage;

    public CheckoutErrorEvent(String cartKey, boolean unavailableVintage) {
        this.cartKey = cartKey;
        this.unavailableVintage = unavailableVintage;
    }
}
