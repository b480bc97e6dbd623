/*
 * Immutable request body for a wine club subscription: payment id, setup intent id, shipping and
 * billing addresses as string maps, the chosen option and an optional box preview. No field has
 * its own serialized name, so the field names are the JSON keys, and renaming a field changes what
 * is sent.
 */
package com.soltator.jsonModels;

import java.util.HashMap;

public class WineClubBody {
    public final long payment_id;
    public final String setup_intent_id;
    public final HashMap<String, String> shipping_address;
    public final HashMap<String, String> billing_address;
    public final WineClubOptions option;
    public final BoxPreview preview;

    public WineClubBody(long paymentId, String setupIntentId, HashMap<String, String> shippingAddress, HashMap<String, String> billingAddress, WineClubOptions option) {
        // Use this form when no box preview is chosen; it delegates to the full constructor, so
        // preview is null.
        this(paymentId, setupIntentId, shippingAddress, billingAddress, option, null);
    }

    public WineClubBody(long paymentId, String setupIntentId, HashMap<String, String> shippingAddress, HashMap<String, String> billingAddress, WineClubOptions option, BoxPreview preview) {
        this.payment_id = paymentId;
        this.setup_intent_id = setupIntentId;
        this.shipping_address = shippingAddress;
        this.billing_address = billingAddress;
        this.option = option;
        this.preview = preview;
    }
}
