/*
 * Retrofit callback for cancelling one order. It holds the order-history screen and the order
 * being cancelled. On success it tracks ORDER_HISTORY_CANCEL_DONE with the order id before
 * updating the screen. An unsuccessful HTTP status and a transport failure both call
 * OrderHistoryParent.showCancelError, so the user sees the same error either way, and the list and
 * loader are left to that method.
 */
package app.ui.actions2;

import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.PurchaseOrder;
import soltator.web.app.R;
import com.soltator.elbevik.activities.OrderHistoryParent;
import com.soltator.views.AnimationUtils;

import java.io.Serializable;

import analytics.Analytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCancelCallback implements Callback<PurchaseOrder> {

    public final OrderHistoryParent parent;
    public final PurchaseOrder order;

    public OrderCancelCallback(OrderHistoryParent parent, PurchaseOrder order) {
        this.parent = parent;
        this.order = order;
    }

    @Override
    public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
        // When response.isSuccessful() holds, the returned order replaces the listed one. Then the loader
        // hides and a confirmation dialog appears.
        if (response.isSuccessful()) {
            // The tracked id comes from the order held at construction, not from the response, so
            // it is available even when the body is empty.
            Analytics.getInstance().track(
                    Analytics.AnalyticsEvent.ORDER_HISTORY_CANCEL_DONE,
                    new Serializable[]{"Order id", order.id}
            );
            // body() can be null on a successful response with no content; it is passed to
            // updateOrder unchecked.
            PurchaseOrder cancelledOrder = (PurchaseOrder) response.body();
            parent.updateOrder(cancelledOrder);
            AnimationUtils.hideView(parent.loadingView);
            // The fragment is shown under the tag "CancelConfirm", which is how the fragment
            // manager can find it later.
            NotificationDialogFragment
                    .newInstance(
                            parent.getString(R.string.order_cancelled),
                            parent.getString(R.string.order_cancelled_confirmation),
                            0
                    )
                    .show(parent.getSupportFragmentManager(), "CancelConfirm");
        } else {
            OrderHistoryParent.showCancelError(parent);
        }
    }

    @Override
    public void onFailure(Call<PurchaseOrder> call, Throwable t) {
        // A network or parsing failure takes the same error path as a non-2xx status.
        OrderHistoryParent.showCancelError(parent);
    }
}
