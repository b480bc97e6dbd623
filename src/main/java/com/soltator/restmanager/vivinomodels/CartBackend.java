/*
 * Serializable cart returned by getCarts, addItemToCart and updateCart: a String id, merchant id,
 * CartItemBackend lines, coupon, shipping destination, total and update time.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Coupon;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CartBackend implements Serializable {
    public String id;
    public Long merchant_id;
    public List<CartItemBackend> items;
    public Coupon coupon_discount;
    public Boolean ice_pack;
    public String shipping_country;
    public String shipping_state;
    public String shipping_zip;
    public Float total_amount;
    public Date updated_at;
}
