package app.checkout;

import app.requests.PayRequest;

import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderBody;

import org.greenrobot.eventbus.EventBus;

// A Google Pay checkout: the order being filled, the total the buyer saw, the coupon and where the
// order is paid. Its pay request goes out on the EventBus to the screen that pays.
public class CheckoutFlow {

    public final PurchaseOrderBody purchaseOrder = new PurchaseOrderBody();
    public Float seenTotal;
    public Coupon coupon;
    public String payUrl;
    public String payConfirmUrl;
    public GooglePaymentMethod googlePayment;

    public void attachGooglePayment(GooglePaymentMethod method, PurchaseOrderBody order) {
        googlePayment = method;
        order.payment.stripe_token = null;
    }

    public void dispatch(PayRequest request) {
        EventBus.getDefault().post(request);
    }

    // Hears Google Pay's answer for this checkout
    public class Callback {
        public final CheckoutFlow outer = CheckoutFlow.this;
    }
}
