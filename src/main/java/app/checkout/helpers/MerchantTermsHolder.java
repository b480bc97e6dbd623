package app.checkout.helpers;

import android.content.Context;

import com.soltator.jsonModels.PurchaseOrder;

// The link to the terms of sale of an order's merchant.
public class MerchantTermsHolder {
    public Context context;
    public PurchaseOrder order;
}
