/*
 * Immutable body for updating the cart: coupon code, shipping country, state, zip and address, an
 * ice pack flag, and a pickup location id. Every field is a reference type, including the Boolean
 * ice_pack, so any of them may be left null.
 */
package com.soltator.requestbodies;

public class PutCartBody {
    public final String coupon_code;
    public final String shipping_country;
    public final String shipping_state;
    public final Boolean ice_pack;
    public final String shipping_zip;
    public final String shipping_address;
    public final String pickup_location_id;

    public PutCartBody(String couponCode, String shippingCountry, String shippingState, Boolean icePack, String shippingZip, String shippingAddress, String pickupLocationId) {
        this.coupon_code = couponCode;
        this.shipping_country = shippingCountry;
        this.shipping_state = shippingState;
        this.ice_pack = icePack;
        this.shipping_zip = shippingZip;
        this.shipping_address = shippingAddress;
        this.pickup_location_id = pickupLocationId;
    }
}
