/*
 * Observes the result of a shipping-location lookup for an address picked in the address finder.
 * Target is the finder's callback, which holds the activity; payload is the picked Address; the
 * new value is the lookup's ValidShippingLocations. The progress indicator is hidden first. Then
 * the address is applied if its country code matches a key in the returned country entries, and
 * otherwise a message says the merchant does not ship there.
 */
package com.stripe.android.paymentsheet;

import android.location.Address;

import androidx.lifecycle.Observer;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.jsonModels.address.ValidShippingLocations;

import java.util.Map;

import addressfinder.AddressFinderCallback;
import app.content.MessageUtil;
import soltator.web.app.R;

/**
 * The app's own observers: the step chosen by type runs with the captured objects and the new value.
 */
public final class ShippableAddressObserver implements Observer<Object> {
    public final Object target;

    public final Object payload;

    public final int type;

    public ShippableAddressObserver(Object target, Object payload, int type) {
        this.target = target;
        this.payload = payload;
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 4: {
                // The address search answered: an address in a country the merchant ships to is applied, any other is refused
                AddressFinderActivity activity = ((AddressFinderCallback) target).activity;
                Address address = (Address) payload;
                ValidShippingLocations locations = (ValidShippingLocations) value;
                // Progress is hidden before any branch, so every outcome, the error included,
                // clears it.
                activity.showProgress(false);
                // A null at any step of locations.country.entries counts as a failed lookup and
                // shows the generic error, not a refusal.
                if (locations == null || locations.country == null || locations.country.entries == null) {
                    MessageUtil.showMessage(activity, R.string.something_went_wrong_please_try_again_later);
                    return;
                }
                for (Map<String, String> entry : locations.country.entries) {
                    for (String code : entry.keySet()) {
                        // Only map keys are compared, and case is ignored: a key "us" matches an
                        // address code "US". A null country code never matches, so that address
                        // ends in the refusal.
                        if (code.equalsIgnoreCase(address.getCountryCode())) {
                            AddressFinderActivity.applyAddress(activity, address);
                            // The first match applies the address and returns, so a code listed in
                            // several entries is applied once.
                            return;
                        }
                    }
                }
                // The message names the country, falling back to the country code when the address
                // has no country name.
                MessageUtil.showMessage(activity, activity.getString(R.string.merchant_does_not_ship_to, address.getCountryName() != null ? address.getCountryName() : address.getCountryCode()));
                return;
            }
            default:
        }
    }
}
