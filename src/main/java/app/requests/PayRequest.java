package app.requests;

import com.soltator.jsonModels.PurchaseOrderBody;

// Pays a purchase order: the order is posted to the payment URL.
public class PayRequest {
    public final String url;
    public final PurchaseOrderBody order;

    public PayRequest(String url, PurchaseOrderBody order) {
        this.url = url;
        this.order = order;
    }
}
