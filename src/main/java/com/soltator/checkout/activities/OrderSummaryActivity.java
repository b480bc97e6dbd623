package com.soltator.checkout.activities;

import app.content.CartManager;

public class OrderSummaryActivity extends OrderSummaryBaseActivity {

    // Follows the cart while the summary is open; a failed update is shown and the cart shown again.
    public class CartObserver {
        public class UpdateListener implements CartManager.CartUpdateListener {
            public void onError(String title, String message) {
                showError(message != null ? message : title);
                showCart();
            }
        }
    }
}
