/*
 * Collects a shop name and an optional web address, each field with its own text watcher, touch
 * listener and clear button. Add returns both values trimmed in the result intent under
 * "shop_name" and "shop_url", then closes the screen. The address is checked against Android's
 * WEB_URL pattern only when it is non-empty; a mismatch shows the error view and keeps the screen
 * open.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.listeners.AddOnlineShopTextWatcher;
import app.listeners.AddOnlineShopTextWatcher2;
import app.listeners.AddOnlineShopTouchListener;
import app.listeners.AddOnlineShopTouchListener2;
import app.listeners.AppBaseActivity;

import soltator.web.app.R;

// Names an online shop (and its website) where a wine was bought; the caller gets both back.
public class AddOnlineShopActivity extends AppBaseActivity {
    /**
     * After onCreate, shopField, shopInput and firstInput are all the same name view, and
     * clearButton and firstClearButton are the same button.
     */
    public EditText shopField, shopInput, firstInput, secondInput;
    public View clearButton, firstClearButton, secondClearButton, errorView, hintView, addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_online_shop);
        // The chained assignment makes the three name fields one view, so a listener reading any
        // of them sees the same text.
        shopField = shopInput = firstInput = findViewById(R.id.shop_name);
        secondInput = findViewById(R.id.shop_url);
        clearButton = firstClearButton = findViewById(R.id.clear_shop_name);
        secondClearButton = findViewById(R.id.clear_shop_url);
        errorView = findViewById(R.id.error);
        hintView = findViewById(R.id.hint);
        addButton = findViewById(R.id.add_button);
        shopField.addTextChangedListener(new AddOnlineShopTextWatcher(this));
        shopField.setOnTouchListener(new AddOnlineShopTouchListener2(this));
        secondInput.addTextChangedListener(new AddOnlineShopTextWatcher2(this));
        secondInput.setOnTouchListener(new AddOnlineShopTouchListener(this));
        clearButton.setOnClickListener(v -> shopField.setText(""));
        secondClearButton.setOnClickListener(v -> secondInput.setText(""));
        addButton.setOnClickListener(v -> {
            // Example: an address field holding only spaces trims to "", skips the pattern check
            // and is returned as an empty "shop_url".
            String url = secondInput.getText().toString().trim();
            if (!url.isEmpty() && !android.util.Patterns.WEB_URL.matcher(url).matches()) {
                errorView.setVisibility(View.VISIBLE);
                return;
            }
            // The name is not checked, so an empty name is returned as "".
            setResult(RESULT_OK, new Intent().putExtra("shop_name", shopField.getText().toString().trim()).putExtra("shop_url", url));
            finish();
        });
    }
}
