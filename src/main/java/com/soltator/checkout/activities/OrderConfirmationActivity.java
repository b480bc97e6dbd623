package com.soltator.checkout.activities;

import android.os.Bundle;

import com.soltator.activities.InfoScreenActivity;
import java.io.Serializable;

// The placed order: the data it is handed, and its details in a prompt.
public class OrderConfirmationActivity extends InfoScreenActivity {
    public OrderInfo orderInfo;

    public static class OrderInfo implements Serializable {
        public String details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("order_info");
        if (orderInfo != null && orderInfo.details != null)
            runOnUiThread(new app.listeners.DispatchRunnable(this, 9));
    }
}
