/*
 * Serializable record of an order: id, order type, items, total sum, currency code, merchant,
 * status, shipping and billing details, and a pickup location.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.io.Serializable;
import java.util.List;

public class PurchaseOrder implements Serializable {
    public String id;
    public OrderType order_type;
    public List<PurchaseItem> items;
    /**
     * The sum of the items, in the currency named by currency_code.
     */
    public Double items_total_sum;
    public String currency_code;
    public MerchantBackend merchant;
    public String status;
    public Shipping shipping;
    public Billing billing;
    public PickupLocation pickup_location;
}
