package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.MerchantBackend;
import java.util.List;

public class PurchaseOrder {
    public String id;
    public OrderType order_type;
    public List<PurchaseItem> items;
    public Double items_total_sum;
    public String currency_code;
    public MerchantBackend merchant;
    public String status;
}
