/*
 * Receives the valid shipping locations for a cart, records each country code in
 * CartManager.shippingCountries under the cart id, and then starts the upselling screen. Each
 * entry map contributes its keys as codes. A cart's list is created on first use, and a code
 * already present is not added twice. The final flag passed to startUpsellingActivity is true only
 * when the merchant id list is non-empty and contains the cart's merchant. A null result, country
 * field or entry list skips the recording but still starts the activity.
 */
package app.listeners2;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.address.FieldListEntry;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.content.CartManager;

public final class ShippingLocationsObserver implements Observer {
    public final CartBackend cart;
    public final List merchantIds;
    public final Intent intent;
    public final AppCompatActivity activity;
    public final DialogFragment dialog;

    @Override
    public final void onChanged(Object obj) {
        ValidShippingLocations locations = (ValidShippingLocations) obj;
        if (locations != null) {
            FieldListEntry country = locations.country;
            if (country != null) {
                ArrayList<HashMap<String, String>> entries = country.entries;
                if (entries != null) {
                    // Remember the countries this cart can ship to
                    for (HashMap<String, String> entry : entries) {
                        // Only the keys of each entry are stored; the values are ignored.
                        for (String code : entry.keySet()) {
                            if (!CartManager.shippingCountries.containsKey(this.cart.id)) {
                                CartManager.shippingCountries.put(this.cart.id, new ArrayList<>());
                            }
                            if (!CartManager.shippingCountries.get(this.cart.id).contains(code)) {
                                CartManager.shippingCountries.get(this.cart.id).add(code);
                            }
                        }
                    }
                }
            }
        }
        if (this.merchantIds != null && !this.merchantIds.isEmpty()) {
            QuantityPickerBottomSheetDialogFragment.startUpsellingActivity(this.intent, this.activity, this.dialog,
                    this.merchantIds.contains(this.cart.merchant_id));
        } else {
            QuantityPickerBottomSheetDialogFragment.startUpsellingActivity(this.intent, this.activity, this.dialog, false);
        }
    }

    public ShippingLocationsObserver(CartBackend cartBackend, List list, Intent intent, AppCompatActivity appCompatActivity, DialogFragment dialogFragment) {
        this.cart = cartBackend;
        this.merchantIds = list;
        this.intent = intent;
        this.activity = appCompatActivity;
        this.dialog = dialogFragment;
    }
}
