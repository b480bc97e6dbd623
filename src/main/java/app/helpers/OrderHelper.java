/*
 * Supplies an order item's image URI and binds an order's status into a row view.
 */
package app.helpers;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.common.DisplayMode;
import app.content.ImageUtils;

import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;

import soltator.web.app.R;

public class OrderHelper {

    public static Uri getImageUri(PurchaseItem item) {
        // A purchase item without a vintage has no image, so null comes back.
        return item.vintage == null ? null : ImageUtils.getImageUrl(item.vintage);
    }

    // Shows the order's status in the row's status line, which is hidden while the order has none
    public static void bindOrderStatus(FragmentActivity activity, PurchaseOrder order, boolean detailed, View view, FragmentManager fragmentManager, DisplayMode mode) {
        TextView statusText = view.findViewById(R.id.order_status_text_view);
        // GONE also frees the line's space. The text is set either way, even when the status is
        // null.
        statusText.setVisibility(order.status == null ? View.GONE : View.VISIBLE);
        statusText.setText(order.status);
    }
}
