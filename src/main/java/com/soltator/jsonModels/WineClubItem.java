/*
 * Immutable box item: a price id and a quantity, listed in BoxPreview.
 */
package com.soltator.jsonModels;

public class WineClubItem {
    public final long price_id;
    public final int quantity;

    public WineClubItem(long priceId, int quantity) {
        this.price_id = priceId;
        this.quantity = quantity;
    }
}
