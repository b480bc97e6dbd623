/*
 * Shown after bottles were added to a cart. A plural message gives the number of bottles added,
 * and a button opens that cart and closes this screen. When the cart is known and has a merchant,
 * an upselling fragment for that merchant is added below. Back does not close the screen directly;
 * it asks first in a dialog.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.UpsellingFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.content.CartManager;
import app.ui.actions2.UpsellingCancelListener;
import dialogs.ActionClickListener;

import soltator.web.app.R;

// After bottles went into a cart: go to the cart, or add more from the same merchant.
public class UpsellingActivity extends BaseActivity {
    /**
     * The cart id is public and read from ARG_SHOPPING_CART_ID; the same key passes it on to
     * ShoppingCartActivity.
     */
    public String cartId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upselling);
        cartId = getIntent().getStringExtra("ARG_SHOPPING_CART_ID");
        int bottles = getIntent().getIntExtra("ARG_BOTTLE_ADDED_TO_CART", 0);
        ((TextView) findViewById(R.id.text)).setText(getResources().getQuantityString(R.plurals.upselling_bottles_added, bottles, bottles));
        findViewById(R.id.go_to_cart).setOnClickListener(v -> {
            startActivity(new Intent(this, ShoppingCartActivity.class).putExtra("ARG_SHOPPING_CART_ID", cartId));
            finish();
        });
        // getCart may return no cart, in which case no fragment is added.
        CartBackend cart = CartManager.getCart(cartId);
        // The fragment is only added on a fresh start, because after recreation the
        // FragmentManager restores the one already added, and adding again would stack a second
        // copy.
        if (savedInstanceState == null && cart != null && cart.merchant_id != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, UpsellingFragment.newInstance(cart.merchant_id)).commit();
        }
    }

    // Leaving without the cart asks first.
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so only the dialog's positive button
        // (ActionClickListener code 3) can leave. The negative button just dismisses the dialog.
        // UpsellingCancelListener runs only when the dialog is cancelled by back or an outside
        // tap, not when a button is pressed.
        new AlertDialog.Builder(this).setMessage(R.string.upselling_leave_warning)
                .setPositiveButton(R.string.upselling_leave, new ActionClickListener(this, 3))
                .setNegativeButton(R.string.cancel, null)
                .setOnCancelListener(new UpsellingCancelListener(this))
                .show();
    }
}
