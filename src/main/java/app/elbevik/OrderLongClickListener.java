/*
 * A long-press listener that looks up the pressed row's order and copies its id to the clipboard,
 * showing a confirmation string.
 */
package app.elbevik;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.ClipboardHelper;

import com.soltator.jsonModels.PurchaseOrder;
import soltator.web.app.R;

/* Copies the long-pressed order's id to the clipboard. */
public final class OrderLongClickListener implements View.OnLongClickListener {
    public final OrderHistoryAdapter adapter;
    public final OrderHistoryAdapter.OrderViewHolder holder;

    public OrderLongClickListener(OrderHistoryAdapter orderHistoryAdapter, OrderHistoryAdapter.OrderViewHolder orderViewHolder) {
        this.adapter = orderHistoryAdapter;
        this.holder = orderViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        OrderHistoryAdapter orderHistoryAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        // The position is read when the press happens, so the listener follows the row even if it
        // has moved since binding.
        PurchaseOrder order = orderHistoryAdapter.orders.get(viewHolder.getAdapterPosition());
        // Null entries in the order list are skipped without copying.
        if (order != null) {
            ClipboardHelper.copy(orderHistoryAdapter.activity, "orderId", order.id, R.string.order_id_copied_to_clipboard);
        }
        // Returning true consumes the long press even when nothing was copied.
        return true;
    }
}
