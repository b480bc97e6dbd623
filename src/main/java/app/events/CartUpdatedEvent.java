/*
 * Carries a merchant id, which the no-argument constructor leaves null.
 */
package app.events;

public class CartUpdatedEvent {
    public final Long merchantId;

    public CartUpdatedEvent(Long merchantId) {
        this.merchantId = merchantId;
    }

    public CartUpdatedEvent() {
        this(null);
    }
}
