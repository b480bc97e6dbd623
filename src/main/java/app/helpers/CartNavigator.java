/*
 * Both public entries turn their cart reference into a string id and pass it to start. start puts
 * the id and the payment method into the intent for the cart screen.
 */
package app.helpers;

import android.content.Context;
import android.content.Intent;

import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.content.CartManager;
import checkout.PaymentMethod;

// Opens the cart screen on one cart, by its id; a chosen payment method goes along.
public class CartNavigator {
    public static void open(Context context, CartBackend cart) {
        start(context, CartManager.getCartId(cart), null);
    }

    public static void openCart(Context context, long cartId, PaymentMethod paymentMethod) {
        // A numeric id becomes its decimal text, so 42 is sent as "42", the same string form that
        // open passes.
        start(context, String.valueOf(cartId), paymentMethod);
    }

    static void start(Context context, String cartId, PaymentMethod paymentMethod) {
        Intent intent = new Intent(context, ShoppingCartActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        intent.putExtra("ARG_PAYMENT_METHOD", paymentMethod);
        context.startActivity(intent);
    }
}
