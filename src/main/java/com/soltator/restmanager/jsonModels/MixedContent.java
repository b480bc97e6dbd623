/*
 * One serializable line of a MixedCase: an Item holding a VintageBackend and its
 * CheckoutPriceBackend, with a nullable Integer quantity.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;

public class MixedContent implements Serializable {
    public Item item;
    public Integer quantity;

    public static class Item implements Serializable {
        public VintageBackend vintage;
        public CheckoutPriceBackend price;
    }
}
