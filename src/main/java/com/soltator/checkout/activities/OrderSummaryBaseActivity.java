/*
 * Shows the total of the cart named by the cart_id extra. When the place-order button fires, it
 * asks paymentProvider for a handler and runs the order task on a background thread. Subclasses
 * set paymentProvider, checkoutData and purchaseOrder before placeOrder continues, and a missing
 * provider or a null handler ends in a declined toast. The summary text is set only in showCart,
 * and refresh and the subclass's cart-update error path call it again.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.checkout.OrderSummaryItem;
import app.content.CartManager;
import app.listeners.DispatchRunnable;
import checkout.OrderSummaryTask;
import payments.PaymentHandler;

import soltator.web.app.R;

// The order summary of one merchant's cart: its total, and placing the order with the chosen payment.
public class OrderSummaryBaseActivity extends BaseActivity {
    /**
     * Request code OrderSummaryActivity sends when it opens PaymentOptionsActivity and checks
     * again in onActivityResult.
     */
    public static final int REQUEST = 7653;
    public final AtomicInteger pendingRequests = new AtomicInteger();
    public PaymentProvider paymentProvider;
    /**
     * Card parameters built after card entry. OrderSummaryActivity reads null here as no card
     * entered yet and asks for one before placing the order.
     */
    public Object checkoutData;
    public PurchaseOrderBody purchaseOrder = new PurchaseOrderBody();
    public String cartId;
    public View progressView;
    public TextView summaryView;

    public interface PaymentProvider {
        PaymentHandler getHandler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);
        progressView = findViewById(R.id.progress);
        summaryView = findViewById(R.id.summary);
        cartId = getIntent().getStringExtra("cart_id");
        findViewById(R.id.place_order_button).setOnClickListener(new app.ui.click.ActionClickListener(this, 17));
        showCart();
    }

    public void showCart() {
        CartBackend cart = getCart();
        // A null cart id or a cart that CartManager does not return shows the empty-cart text
        // instead of a total.
        summaryView.setText(cart == null ? getString(R.string.cart_empty) : getString(R.string.order_total, cart.total_amount));
    }

    public CartBackend getCart() {
        // With no cart_id extra, no lookup is made.
        return cartId == null ? null : CartManager.getCart(cartId);
    }

    public CartBackend getCartBackend() {
        return getCart();
    }

    public void refresh(OrderSummaryItem item) {
        showCart();
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (focus != null)
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    // Without a payment method that accepts the order, it is declined.
    public void placeOrder() {
        // The handler is requested again on every attempt, so a provider that depends on the
        // current payment method sees its latest value.
        PaymentHandler handler = paymentProvider == null ? null : paymentProvider.getHandler();
        if (handler == null) {
            showError(getString(R.string.payment_declined));
            return;
        }
        // The progress view is shown before the task is queued, and nothing in this method hides
        // it again.
        progressView.setVisibility(View.VISIBLE);
        // Each order gets a new single-thread executor. Calling shutdown right after execute still
        // lets the queued task run, and the thread ends once the task finishes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new DispatchRunnable(new OrderSummaryTask(this), 10));
        executor.shutdown();
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
