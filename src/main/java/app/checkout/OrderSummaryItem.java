package app.checkout;

import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.restmanager.vivinomodels.CartBackend;

// The totals row of an order summary, bound to the cart it sums up.
public class OrderSummaryItem {
    public CartBackend cart;
    public Float total;
    public String couponCode;
    public String key;
    public String cartId;

    public static String toKey(String cartId) {
        return "order_summary_" + cartId;
    }

    public void bind(Float total, Coupon coupon, String key, String cartId) {
        this.total = total;
        this.couponCode = coupon != null ? coupon.code : null;
        this.key = key;
        this.cartId = cartId;
    }
}
