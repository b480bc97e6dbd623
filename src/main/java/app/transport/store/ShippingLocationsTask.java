/*
 * Makes a blocking call in run for the shipping locations of the cart's merchant in the user's
 * country, then hands the result to a ShippingLocationsObserver on the UI thread. A failed
 * response or a thrown exception leaves the result null and the merchant list empty, and the
 * observer still runs in that case.
 */
package app.transport.store;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.listeners2.ShippingLocationsObserver;
import app.network.ApiManager;

import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

// Asks where the cart's merchant ships in the user's country, then opens the cart on the main thread
public class ShippingLocationsTask implements Runnable {

    public final AppCompatActivity activity;
    public final DialogFragment dialog;
    public final CartBackend cart;
    public final Intent intent;

    public ShippingLocationsTask(AppCompatActivity activity, DialogFragment dialog, CartBackend cart, Intent intent) {
        this.activity = activity;
        this.dialog = dialog;
        this.cart = cart;
        this.intent = intent;
    }

    @Override
    public void run() {
        ValidShippingLocations locations = null;
        try {
            // execute() blocks the calling thread until the response arrives or the call throws.
            Response<ValidShippingLocations> response = ApiManager.getInstance().getApi()
                    .getValidShippingLocations(cart.merchant_id, ApiManager.getCountryCode()).execute();
            // A non-successful response leaves locations null, and a successful one may still
            // carry a null body.
            if (response.isSuccessful()) {
                locations = response.body();
            }
        } catch (Exception e) {
            // Offline: the cart opens without shipping locations
        }
        // Merchants known to ship to the user's country
        List<Long> merchantIds = new ArrayList<>();
        if (locations != null) {
            // Only the cart's own merchant is ever added, and only when a locations body came
            // back. Otherwise the list stays empty.
            merchantIds.add(cart.merchant_id);
        }
        // locations is reassigned above, so the lambda needs this separate final copy.
        ValidShippingLocations result = locations;
        // The observer is built and run on the UI thread, and receives null when nothing was
        // fetched.
        activity.runOnUiThread(() -> new ShippingLocationsObserver(cart, merchantIds, intent, activity, dialog).onChanged(result));
    }
}
