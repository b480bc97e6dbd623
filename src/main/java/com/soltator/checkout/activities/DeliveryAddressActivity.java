/*
 * Fills four text fields from a HashMap passed in the intent and, on save, returns the trimmed
 * field texts in a new map under the same "address" extra. KEYS and IDS are paired by index, so
 * the prefill loop and the save loop both depend on the two arrays having the same length and
 * order.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ScrollView;

import java.util.HashMap;

import app.listeners.AppBaseActivity;

import soltator.web.app.R;

// The delivery address form, prefilled from the address it is handed; the caller gets the fields back.
public class DeliveryAddressActivity extends AppBaseActivity {
    /**
     * KEYS[i] names the map entry for the field IDS[i], so a change to one array needs the
     * matching change to the other.
     */
    public static final String[] KEYS = {"name", "street", "zip", "city"};
    public static final int[] IDS = {R.id.address_name, R.id.address_street, R.id.address_zip, R.id.address_city};
    public ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        scrollView = findViewById(R.id.scroll_view);
        // With no extra, every field is left empty and nothing is read from the map.
        HashMap<String, String> address = (HashMap<String, String>) getIntent().getSerializableExtra("address");
        for (int i = 0; i < IDS.length; i++)
            if (address != null) ((EditText) findViewById(IDS[i])).setText(address.get(KEYS[i]));
        // When the last field, the city, gains focus, action 12 is posted to the scroll view and
        // runs later on the UI thread.
        findViewById(IDS[IDS.length - 1]).setOnFocusChangeListener((v, focused) -> {
            if (focused) scrollView.post(new actions.ActionRunnable(this, 12));
        });
        findViewById(R.id.save_button).setOnClickListener(v -> {
            HashMap<String, String> result = new HashMap<>();
            for (int i = 0; i < IDS.length; i++)
                result.put(KEYS[i], ((EditText) findViewById(IDS[i])).getText().toString().trim());
            setResult(RESULT_OK, new Intent().putExtra("address", result));
            finish();
        });
    }
}
