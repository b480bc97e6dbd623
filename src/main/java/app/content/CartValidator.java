package app.content;

import com.soltator.restmanager.vivinomodels.CartBackend;

public final class CartValidator {

    // A cart can be checked out when it has a merchant and at least one item.
    public static boolean isEligible(CartBackend cart) {
        return cart != null && cart.merchant_id != null && cart.items != null && !cart.items.isEmpty();
    }
}
