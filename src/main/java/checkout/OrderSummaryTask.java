/*
 * Holds an order-summary activity reference and nothing else.
 */
package checkout;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;

public class OrderSummaryTask {
    public final OrderSummaryBaseActivity activity;

    public OrderSummaryTask(OrderSummaryBaseActivity activity) {
        this.activity = activity;
    }
}
