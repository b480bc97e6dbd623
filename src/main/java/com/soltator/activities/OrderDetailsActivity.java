/*
 * Reads the serialized purchase order from the intent, titles the screen with its id, and fills
 * one RecyclerView through an OrderSummaryAdapter that gets the order's fields. The status string
 * is wrapped in a new Status object because the adapter takes that type.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.Status;

import java.util.Currency;

import app.elbevik.OrderSummaryAdapter;
import app.listeners.AppBaseActivity;

import soltator.web.app.R;

// An order of the history, laid out by its summary: header, bottles, pickup point, addresses and merchant.
public class OrderDetailsActivity extends AppBaseActivity {
    public PurchaseOrder order;
    public RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "purchase_order" extra leaves order null, and the next line then throws.
        order = (PurchaseOrder) getIntent().getSerializableExtra("purchase_order");
        setTitle(getString(R.string.order_id, order.id));
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        setContentView(list);
        Status status = new Status();
        status.name = order.status;
        // Currency.getInstance throws when currency_code is null or not an ISO 4217 code, so the
        // order must carry a valid one.
        list.setAdapter(new OrderSummaryAdapter(this, order.items, status, order.pickup_location, order.shipping, order.billing,
                order.merchant, Currency.getInstance(order.currency_code), order.id, false));
    }
}
