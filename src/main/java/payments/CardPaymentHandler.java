package payments;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.Stripe;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.Source;

import org.greenrobot.eventbus.EventBus;

import actions.ActionRunnable;
import app.requests.PayRequest;

// Pays the order with the card entered on the summary: Stripe makes the card a source, whose id goes with the order
// as its token; a refused card is shown on the summary.
public class CardPaymentHandler implements PaymentHandler {

    @Override
    public void handle(CartBackend cart, Object checkoutData, OrderSummaryBaseActivity activity) {
        activity.pendingRequests.incrementAndGet();
        new Stripe().createSource((PaymentMethodCreateParams) checkoutData, new ApiResultCallback<Source>() {
            @Override
            public void onSuccess(Source source) {
                PurchaseOrderBody order = activity.purchaseOrder;
                order.payment.stripe_token = source.getId();
                order.seen_total = cart.total_amount;
                order.coupon_code = cart.coupon_discount != null ? cart.coupon_discount.code : "";
                done(activity, null);
                EventBus.getDefault().post(new PayRequest(null, order));
            }

            @Override
            public void onError(Exception e) {
                // The card is asked for again on the next try
                activity.checkoutData = null;
                done(activity, e.getMessage());
            }
        });
    }

    static void done(OrderSummaryBaseActivity activity, String error) {
        activity.pendingRequests.decrementAndGet();
        activity.runOnUiThread(() -> {
            if (error != null) activity.showError(error);
            new ActionRunnable(activity, 13).run();
        });
    }
}
