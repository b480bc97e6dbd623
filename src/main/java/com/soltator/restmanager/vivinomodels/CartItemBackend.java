/*
 * Serializable cart line: nullable bottle count and validity flag, plus its price and vintage.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class CartItemBackend implements Serializable {
    public Integer bottle_count;
    public CheckoutPriceBackend price;
    public Boolean valid;
    public VintageBackend vintage;
}
