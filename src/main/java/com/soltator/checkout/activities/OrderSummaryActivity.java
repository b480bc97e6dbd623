package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;

import com.soltator.jsonModels.PurchaseOrderBody;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;

import app.billing.BillingForm;
import app.content.CartManager;
import payments.CardPaymentHandler;

public class OrderSummaryActivity extends OrderSummaryBaseActivity {
    public checkout.PaymentMethod paymentMethod;

    // Follows the cart while the summary is open; a failed update is shown and the cart shown again.
    public class CartObserver {
        public class UpdateListener implements CartManager.CartUpdateListener {
            public void onError(String title, String message) {
                showError(message != null ? message : title);
                showCart();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentMethod = (checkout.PaymentMethod) getIntent().getSerializableExtra("payment_method");
        if (paymentMethod == null) paymentMethod = checkout.PaymentMethod.CREDIT_CARD;
        // Only a card can pay here: Google Pay is never ready, the other methods have no client
        paymentProvider = () -> checkout.PaymentMethod.CREDIT_CARD.equals(paymentMethod) ? new CardPaymentHandler() : null;
    }

    // A card is asked for first; the order is placed once it is entered.
    @Override
    public void placeOrder() {
        if (checkout.PaymentMethod.CREDIT_CARD.equals(paymentMethod) && checkoutData == null) {
            startActivityForResult(new Intent(this, PaymentOptionsActivity.class), REQUEST);
            return;
        }
        super.placeOrder();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST || resultCode != RESULT_OK || data == null) return;
        BillingForm form = (BillingForm) data.getSerializableExtra("billing_form");
        purchaseOrder = (PurchaseOrderBody) data.getSerializableExtra("PURCHASE_ORDER");
        checkoutData = PaymentMethodCreateParams.create(data.getParcelableExtra("card"), new PaymentMethod.BillingDetails(form.customerName, form.billingAddress));
        super.placeOrder();
    }
}
