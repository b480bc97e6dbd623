package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.soltator.restmanager.vivinomodels.CartBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.background.ActionRunnable;
import app.content.CartManager;
import app.dispatch.DispatchRunnable2;
import app.listeners.AppBaseActivity;
import app.network.ApiManager;
import retrofit2.Response;

import soltator.web.app.R;

public class ShoppingCartActivity extends AppBaseActivity {
    public static int mode;
    public ActionBar actionBar;
    public TextView textView;

    public class CartsCallback {
        public final ShoppingCartActivity activity = ShoppingCartActivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        textView = findViewById(R.id.text);
        actionBar = getSupportActionBar();
        String id = getIntent().getStringExtra("ARG_SHOPPING_CART_ID");
        CartBackend cart = id == null ? null : CartManager.getCart(id);
        if (cart != null) {
            setTitle(R.string.shopping_cart);
            showCart(cart, false);
        } else {
            loadCarts();
        }
    }

    // Fetches all carts and their shipping countries, then shows one cart, the overview or the empty state.
    public void loadCarts() {
        showLoading(true);
        CartsCallback callback = new CartsCallback();
        Executors.newSingleThreadExecutor().execute(() -> {
            ArrayList<CartBackend> carts = new ArrayList<>();
            try {
                Response<List<CartBackend>> response = ApiManager.getInstance().getService().getCarts().execute();
                if (response.isSuccessful() && response.body() != null) carts.addAll(response.body());
            } catch (IOException ignored) {
            }
            CartManager.saveCarts(carts);
            new ActionRunnable(this, carts, new DispatchRunnable2(callback, (Object) carts, 13)).run();
        });
    }

    public void showLoading(boolean loading) {
        findViewById(R.id.progress).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void showCart(CartBackend cart, boolean animate) {
        StringBuilder text = new StringBuilder(getString(R.string.shopping_cart)).append(": ").append(cart.id);
        if (cart.items != null) text.append('\n').append(cart.items.size());
        if (cart.total_amount != null) text.append('\n').append(cart.total_amount);
        textView.setText(text);
    }
}
