/*
 * Geocodes the typed query on a background thread and hands the first match to an
 * AddressResultHandler through a TaskRunnable. applyAddress turns an Address into street, zip,
 * city and country fields. fillFields either returns those fields to the caller, when the intent
 * sets "return_address", or opens DeliveryAddressActivity with them. An OK result from that form
 * is passed straight back. The enter-manually button goes to a click listener built with this
 * activity.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.restmanager.vivinomodels.CartBackend;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import addressfinder.AddressFinderCallback;
import addresssearch.AddressSearchViewModel;
import app.listeners.AppBaseActivity;
import helpers.AddressResultHandler;
import soltator.dispatch.TaskRunnable;

import soltator.web.app.R;

// Finds the typed address; the found or manually entered address goes to the form, or back to the caller.
public class AddressFinderActivity extends AppBaseActivity {
    public static final int REQUEST_CODE = 4121;
    public AddressSearchViewModel addressSearch;
    public CartBackend merchantInfo;
    public Object trackingSource;
    public View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_finder);
        addressSearch = new ViewModelProvider(this).get(AddressSearchViewModel.class);
        merchantInfo = (CartBackend) getIntent().getSerializableExtra("merchant_info");
        trackingSource = getIntent().getSerializableExtra("tracking_source");
        progressView = findViewById(R.id.progress);
        findViewById(R.id.enter_manually).setOnClickListener(new app.ui.click.ActionClickListener(this, 16));
        ((TextView) findViewById(R.id.search)).setOnEditorActionListener((v, action, event) -> {
            search(v.getText().toString());
            return true;
        });
    }

    public void search(String query) {
        showProgress(true);
        // Geocoder lookups block, so they run off the main thread. The results are copied into
        // final locals so the UI lambda can capture them.
        new Thread(() -> {
            Address found = null;
            boolean error = false;
            try {
                // Asks for at most one result; a null or empty list leaves found null.
                List<Address> list = new Geocoder(this).getFromLocationName(query, 1);
                if (list != null && !list.isEmpty()) found = list.get(0);
            } catch (Exception e) {
                error = true;
            }
            Address address = found;
            boolean failed = error;
            runOnUiThread(() -> {
                showProgress(false);
                // A failure shows a toast, while an empty result only hides the progress view.
                if (failed)
                    Toast.makeText(this, R.string.something_went_wrong_please_try_again_later, Toast.LENGTH_LONG).show();
                if (address != null)
                    new TaskRunnable(new AddressResultHandler(new AddressFinderCallback(this)), address, 13).run();
            });
        }).start();
    }

    public static void applyAddress(AddressFinderActivity activity, Address address) {
        HashMap<String, String> fields = new HashMap<>();
        // Street is the thoroughfare plus the house number when there is one; for example, street
        // name S with number 12 gives "S 12". Without a thoroughfare, the first address line is
        // used instead.
        fields.put("street", address.getThoroughfare() == null ? address.getAddressLine(0)
                : address.getThoroughfare() + (address.getSubThoroughfare() == null ? "" : " " + address.getSubThoroughfare()));
        fields.put("zip", address.getPostalCode());
        fields.put("city", address.getLocality());
        // Stores the country code, not the country's name.
        fields.put("country", address.getCountryCode());
        activity.fillFields(fields, true);
    }

    public void fillFields(Map fields, boolean complete) {
        showProgress(false);
        // A caller that set "return_address" gets the fields back as a HashMap copy under
        // "address", and this screen closes without opening the form.
        if (getIntent().getBooleanExtra("return_address", false)) {
            setResult(RESULT_OK, new Intent().putExtra("address", new HashMap<>(fields)));
            finish();
        } else {
            openAddressForm(fields, complete);
        }
    }

    public void openAddressForm(Object address, boolean complete) {
        Intent intent = new Intent(this, DeliveryAddressActivity.class);
        // The map is sent only when one is given, and the cast needs it to be Serializable, as the
        // HashMap built by applyAddress is.
        if (address != null) intent.putExtra("address", (Serializable) address);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the address form is passed back, which closes this screen too; a
        // cancelled form leaves the user here to search again.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public void showProgress(boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
