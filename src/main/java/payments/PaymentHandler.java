package payments;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

// Pays for the cart with the method the user chose on the order summary
public interface PaymentHandler {
    void handle(CartBackend cart, Object checkoutData, OrderSummaryBaseActivity activity);
}
