/*
 * A process-wide, in-memory store of carts kept in static fields. The methods that read or change
 * the list are synchronized on the class, so a lookup never sees a half-finished replacement.
 * Carts are found by their string id or by merchant id, and getItemCount adds up bottle counts.
 * The nested interfaces carry a cart request's outcome and its error title and message back to
 * callers.
 */
package app.content;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The user's shopping carts (one a merchant), as last loaded from the backend.
public final class CartManager {
    /**
     * The list is public and mutable, so any access that skips the synchronized methods also skips
     * their lock.
     */
    public static final ArrayList<CartBackend> carts = new ArrayList<>();
    public static final Map<String, List<String>> countriesByMerchant = new HashMap<>();
    public static final Map<String, List<String>> shippingCountries = new HashMap<>();

    public interface ResponseCallback {
        void onCachedResponse(Map params);

        void onResponse(Map params, String errorTitle, String errorMessage);
    }

    public interface Callback extends ResponseCallback {
    }

    public interface CartCallback {
        void onResult(boolean success, String errorTitle, String errorMessage);
    }

    public interface CartUpdateListener {
    }

    public interface UpdateCallback {
        void onFailure(String title, String message);
    }

    /**
     * Replaces the whole list, so passing an empty list clears every cart.
     */
    public static synchronized void saveCarts(ArrayList<CartBackend> list) {
        carts.clear();
        carts.addAll(list);
    }

    // Replaces the stored cart with the same id, or adds it.
    public static synchronized void saveCart(CartBackend cart) {
        for (int i = 0; i < carts.size(); i++) {
            // Each stored cart needs a non-null id, because equals is called on it.
            if (carts.get(i).id.equals(cart.id)) {
                carts.set(i, cart);
                return;
            }
        }
        carts.add(cart);
    }

    public static void setCart(CartBackend cart) {
        saveCart(cart);
    }

    /**
     * Returns the first cart whose id equals the given one, or null if none does; a null id never
     * matches.
     */
    public static synchronized CartBackend getCart(String id) {
        for (CartBackend cart : carts) {
            if (cart.id.equals(id)) {
                return cart;
            }
        }
        return null;
    }

    public static synchronized CartBackend findByMerchant(long merchantId) {
        for (CartBackend cart : carts) {
            // merchant_id is boxed, so it is checked for null before it is unboxed for the
            // comparison.
            if (cart.merchant_id != null && cart.merchant_id == merchantId) {
                return cart;
            }
        }
        return null;
    }

    public static String getCartId(CartBackend cart) {
        return cart == null ? null : cart.id;
    }

    public static synchronized int getCartCount() {
        return carts.size();
    }

    // Bottles in all carts.
    public static synchronized int getItemCount() {
        int count = 0;
        for (CartBackend cart : carts) {
            if (cart.items != null) {
                for (CartItemBackend item : cart.items) {
                    // A null bottle count adds 0, so items with 2, null and 3 bottles give 5.
                    count += item.bottle_count == null ? 0 : item.bottle_count;
                }
            }
        }
        return count;
    }
}
