/*
 * Prefills the minimum and maximum fields from PriceRangeHelper's defaults when a range and its
 * defaults exist. getMinPrice and getMaxPrice return the typed text for the Done handler,
 * ClickDispatcher code 3.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.restmanager.vivinomodels.PriceRange;

import app.pricing.PriceRangeHelper;
import app.ui.actions2.ClickDispatcher;
import soltator.web.app.R;

// Picks the price range a wine should have cost; Done returns it to the caller.
public class SignalPriceRangeSelectorActivity extends AppCompatActivity {
    public static final int DEFAULT_ID = 0;
    public PriceRange priceRange;
    public EditText minField;
    public EditText maxField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_range_selector);
        priceRange = PriceRangeHelper.getPriceRange();
        minField = findViewById(R.id.min_price);
        maxField = findViewById(R.id.max_price);
        if (priceRange != null && priceRange.defaults != null) {
            // A missing bound leaves its field blank.
            minField.setText(format(priceRange.defaults.minimum));
            maxField.setText(format(priceRange.defaults.maximum));
        }
        findViewById(R.id.done).setOnClickListener(new ClickDispatcher(this, 3));
    }

    /**
     * Drops the fraction instead of rounding: 24.9f becomes "24", and null becomes "".
     */
    private static String format(Float value) {
        return value == null ? "" : String.valueOf(value.intValue());
    }

    /**
     * Trimmed text, so a blank field comes back as "" and the caller must cope with empty or
     * non-numeric input.
     */
    public String getMinPrice() {
        return minField.getText().toString().trim();
    }

    public String getMaxPrice() {
        return maxField.getText().toString().trim();
    }
}
