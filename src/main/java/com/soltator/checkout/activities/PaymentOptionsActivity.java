/*
 * Reads a card number, expiry, CVC, name and billing address from text fields and checks only the
 * expiry's format. It returns three extras: Stripe card parameters, a BillingForm, and a
 * PurchaseOrderBody whose payment address copies the form. Both order summary screens open it for
 * a result and read those extras by name, so a renamed key breaks them.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.HashMap;

import app.billing.BillingForm;
import app.listeners.AppBaseActivity;
import market.MarketManager;

import soltator.web.app.R;

// The card and its billing address; the caller gets the card, the billing form and the order's payment address.
public class PaymentOptionsActivity extends AppBaseActivity {
    public static final int REQUEST_CODE = 4123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_options);
        findViewById(R.id.save_button).setOnClickListener(v -> save());
    }

    public void save() {
        // The expiry must be one or two digits, a slash, and exactly two digits. For example,
        // "4/31" splits into "4" and "31" and passes, but "4/2031" fails and marks the field with
        // an error instead of saving.
        String[] expiry = text(R.id.card_expiry).split("/");
        if (expiry.length != 2 || !expiry[0].matches("\\d{1,2}") || !expiry[1].matches("\\d{2}")) {
            ((EditText) findViewById(R.id.card_expiry)).setError(getString(R.string.card_expiry_invalid));
            return;
        }
        PaymentMethodCreateParams.Card card = new PaymentMethodCreateParams.Card(text(R.id.card_number),
                Integer.parseInt(expiry[0]), 2000 + Integer.parseInt(expiry[1]), text(R.id.card_cvc));
        BillingForm form = new BillingForm();
        form.customerName = text(R.id.address_name);
        form.billingAddress = new HashMap<>();
        form.billingAddress.put("street", text(R.id.address_street));
        form.billingAddress.put("zip", text(R.id.address_zip));
        form.billingAddress.put("city", text(R.id.address_city));
        // Country and state come from MarketManager's shipping values, not from this screen's
        // fields.
        form.billingAddress.put("country", MarketManager.getShippingCountry());
        form.billingAddress.put("state", MarketManager.getShippingState());
        PurchaseOrderBody order = new PurchaseOrderBody();
        // The order's payment address repeats name, street, zip and city and leaves state and
        // country unset.
        order.payment.address = new Address();
        order.payment.address.name = form.customerName;
        order.payment.address.street = form.billingAddress.get("street");
        order.payment.address.zip = form.billingAddress.get("zip");
        order.payment.address.city = form.billingAddress.get("city");
        setResult(RESULT_OK, new Intent().putExtra("card", card).putExtra("billing_form", form).putExtra("PURCHASE_ORDER", order));
        finish();
    }

    /**
     * Returns an EditText's trimmed text. Every id passed in must be an EditText in this layout,
     * or the cast fails.
     */
    public String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}
