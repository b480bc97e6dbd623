/*
 * Carries the subtotal lines, each with its vintage, price, bottle count and image, plus a
 * separate list of vintage ids.
 */
package app.events;

import java.util.List;

public class CheckoutSubtotalsEvent {
    public final List<SubtotalItem> items;
    // The vintages that got no subtotal.
    public final List<Long> vintageIds;

    public CheckoutSubtotalsEvent(List<SubtotalItem> items, List<Long> vintageIds) {
        this.items = items;
        this.vintageIds = vintageIds;
    }

    /**
     * One subtotal line. Every field is a boxed value, so any of them may be null.
     */
    public static class SubtotalItem {
        public final Long vintageId;
        public final Long priceId;
        public final Integer bottleCount;
        public final String image;

        public SubtotalItem(Long vintageId, Long priceId, Integer bottleCount, String image) {
            this.vintageId = vintageId;
            this.priceId = priceId;
            this.bottleCount = bottleCount;
            this.image = image;
        }
    }
}
