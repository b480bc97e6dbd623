/*
 * Shows a shopping cart at once from CartManager's stored copy when the intent's
 * "ARG_SHOPPING_CART_ID" matches one, then fetches every cart from the API on a shared cached
 * thread pool and decides again from the fetched data. showCart is the one method that fills the
 * page (total, item list, zip row, checkout button) and records the shown cart in the cart field.
 * Both the cart list and the zip row's visibility are fetched off the main thread. loadCarts
 * reports back through ActionRunnable, and CartsCallback carries this activity to
 * DispatchRunnable2 when no single cart is picked.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.background.ActionRunnable;
import app.content.CartManager;
import app.content.CartSections;
import app.dispatch.DispatchRunnable2;
import app.listeners.AppBaseActivity;
import app.listeners.ClickDispatcher;
import app.network.ApiManager;
import app.profile.CartAdapter;
import retrofit2.Response;

import soltator.web.app.R;

public class ShoppingCartActivity extends AppBaseActivity {
    public static int mode;
    public ActionBar actionBar;
    public TextView textView;
    public CartBackend cart;
    /**
     * One cached pool shared by every instance, so threads are reused across openings of the
     * screen; each task keeps its activity referenced until it ends.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * An inner class, so its activity field is always the enclosing instance; DispatchRunnable2
     * code 13 receives it.
     */
    public class CartsCallback {
        public final ShoppingCartActivity activity = ShoppingCartActivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        textView = findViewById(R.id.text);
        actionBar = getSupportActionBar();
        // The local cart shadows the field, which only showCart sets; with no id nothing is shown
        // here and loadCarts alone decides.
        String id = getIntent().getStringExtra("ARG_SHOPPING_CART_ID");
        CartBackend cart = id == null ? null : CartManager.getCart(id);
        if (cart != null) {
            setTitle(R.string.shopping_cart);
            showCart(cart, false);
        }
        // Called even after a stored cart was shown, so the stored copy is always followed by a
        // fetch.
        loadCarts(id);
    }

    // Fetches all carts and their shipping countries, then shows the cart asked for, or else one cart, the overview
    // or the empty state.
    public void loadCarts(String id) {
        showLoading(true);
        CartsCallback callback = new CartsCallback();
        EXECUTOR.execute(() -> {
            ArrayList<CartBackend> carts = new ArrayList<>();
            try {
                // A blocking call, which runs on the pool thread; an unsuccessful or empty
                // response, or an IOException, leaves carts empty and saves nothing.
                Response<List<CartBackend>> response = ApiManager.getInstance().getService().getCarts().execute();
                if (response.isSuccessful() && response.body() != null) {
                    carts.addAll(response.body());
                    CartManager.saveCarts(carts);
                }
            } catch (IOException ignored) {
            }
            // The lookup runs after saving, against whatever CartManager then holds; a null id or
            // no match sends the whole list to DispatchRunnable2 code 13 instead.
            CartBackend asked = id == null ? null : CartManager.getCart(id);
            new ActionRunnable(this, carts, asked == null ? new DispatchRunnable2(callback, (Object) carts, 13) : () -> {
                showLoading(false);
                showCart(asked, false);
            }).run();
        });
    }

    public void showLoading(boolean loading) {
        findViewById(R.id.progress).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    // The cart's bottles, its total, and on to the order summary with the payment method the cart was opened with.
    public void showCart(CartBackend cart, boolean animate) {
        this.cart = cart;
        textView.setText(getString(R.string.order_total, cart.total_amount));
        RecyclerView items = findViewById(R.id.cart_items);
        items.setLayoutManager(new LinearLayoutManager(this));
        // A new layout manager and adapter on each call, so the second showCart from loadCarts
        // replaces the first list instead of adding to it.
        items.setAdapter(new CartAdapter(this, cart, null));
        // A cart that ships by zip code gets the row that asks for it
        CartSections.ZipCodeSection zipSection = new CartSections.ZipCodeSection();
        zipSection.activity = this;
        CartSections.ZipCodeSection.ZipHolder zip = new CartSections.ZipCodeSection.ZipHolder(findViewById(R.id.zip));
        zip.zipCode = cart.shipping_zip;
        zip.zipRequired = true;
        ((TextView) zip.itemView).setText(cart.shipping_zip == null ? getString(R.string.address_zip) : cart.shipping_zip);
        zip.itemView.setOnClickListener(new ClickDispatcher(zipSection, zip, 12));
        // The address format is looked up for the shipping country on the pool; only a ship_to
        // whose fields include "zip" makes the row visible, posted back with runOnUiThread, and
        // any exception leaves the visibility untouched.
        EXECUTOR.execute(() -> {
            try {
                AddressFormat format = ApiManager.getInstance().getService().getAddressFormat(cart.shipping_country).execute().body();
                if (format != null && format.ship_to != null && format.ship_to.fields.contains("zip"))
                    runOnUiThread(() -> zip.itemView.setVisibility(View.VISIBLE));
            } catch (Exception ignored) {
            }
        });
        View checkout = findViewById(R.id.checkout);
        checkout.setVisibility(View.VISIBLE);
        // The payment method is read from this activity's intent when tapped and forwarded
        // unchanged next to the cart id.
        checkout.setOnClickListener(v -> startActivity(new Intent(this, OrderSummaryActivity.class).putExtra("cart_id", cart.id)
                .putExtra("payment_method", getIntent().getSerializableExtra("ARG_PAYMENT_METHOD"))));
    }
}
