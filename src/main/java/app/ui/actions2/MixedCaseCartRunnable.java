/*
 * Runnable that opens the cart screen through CartNavigator.openCart, using the activity, cart id
 * and payment method captured at construction. MixedCaseAddToCartRunnable posts it to the UI
 * thread once it has a cart id above zero.
 */
package app.ui.actions2;

import app.helpers.CartNavigator;

import checkout.PaymentMethod;

import com.soltator.elbevik.activities.MixedCaseActivity;

public final class MixedCaseCartRunnable implements Runnable {
    public final MixedCaseActivity activity;
    public final long cartId;
    public final PaymentMethod cart;

    public MixedCaseCartRunnable(MixedCaseActivity MixedCaseActivity, long j, PaymentMethod paymentMethod) {
        this.activity = MixedCaseActivity;
        this.cartId = j;
        this.cart = paymentMethod;
    }

    @Override
    public final void run() {
        MixedCaseActivity activity = this.activity;
        long j = this.cartId;
        PaymentMethod paymentMethod = this.cart;

        CartNavigator.openCart(activity, j, paymentMethod);
    }
}
