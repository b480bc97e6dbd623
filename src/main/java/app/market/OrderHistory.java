package app.market;

import java.util.ArrayList;
import java.util.List;

public class OrderHistory {

    public interface Callback {
        void postOrderHistory();
    }

    // A list of its own, so later changes to the loaded list don't reach the screen
    public static List<Object> toList(ArrayList<?> orders) {
        return orders == null ? new ArrayList<>() : new ArrayList<>(orders);
    }
}
