/*
 * Debug screen: a spinner lists every MarketCardType, and the done button hands the date, time,
 * type and weight views to a ClickDispatcher.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;

import app.binding.SmartOrderChangeBinding;
import app.listeners.AppBaseActivity;
import app.listeners.ClickDispatcher;
import feed.MarketCardType;
import soltator.web.app.R;

// Debug form: a smart order's weight and interaction time, by type; done stores them.
public class SmartOrderChangeValuesActivity extends AppBaseActivity {
    public static final int REQUEST_CODE = 4124;
    /**
     * Every MarketCardType in declaration order; the spinner's ArrayAdapter shows each one's
     * toString text.
     */
    public final List<MarketCardType> types = Arrays.asList(MarketCardType.values());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_order_change_values);
        Spinner typeSpinner = findViewById(R.id.type);
        typeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, types));
        // The binding is given the four views themselves, not their values; 0 is passed on to the
        // dispatcher as it stands.
        findViewById(R.id.done).setOnClickListener(new ClickDispatcher(this, new SmartOrderChangeBinding(findViewById(R.id.date),
                findViewById(R.id.time), typeSpinner, findViewById(R.id.weight)), 0));
    }
}
