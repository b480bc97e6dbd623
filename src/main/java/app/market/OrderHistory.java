package app.market;

import com.soltator.jsonModels.PurchaseOrder;

import java.util.ArrayList;
import java.util.List;

public class OrderHistory {

    public interface Callback {
        void postOrderHistory();
    }

    // A list of its own, so later changes to the loaded list don't reach the screen
    public static List<PurchaseOrder> toList(ArrayList<PurchaseOrder> orders) {
        return orders == null ? new ArrayList<>() : new ArrayList<>(orders);
    }
}
