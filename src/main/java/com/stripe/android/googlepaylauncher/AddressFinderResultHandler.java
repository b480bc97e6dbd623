/*
 * Acts only for type 3, and only on an OK result that carries an "address" extra. The non-null
 * street, zip, city and country fields are joined with spaces, in that order, into one query. That
 * query is geocoded on a new thread, and the first match centres the LocationPickerFragment's map
 * on the UI thread.
 */
package com.stripe.android.googlepaylauncher;

import android.app.Activity;
import android.location.Address;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.restmanager.vivinomodels.Location;

import java.util.List;
import java.util.Map;

/**
 * The app's own activity-result handlers: the step chosen by type runs against target.
 */
public final class AddressFinderResultHandler implements ActivityResultCallback<ActivityResult> {
    public final Object target;

    public final int type;

    public AddressFinderResultHandler(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (type) {
            case 3:
                // The address picked in the finder is looked up and the map moves there; pickup points around it follow.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().hasExtra("address")) {
                    LocationPickerFragment fragment = (LocationPickerFragment) target;
                    Map<String, String> address = (Map<String, String>) result.getData().getSerializableExtra("address");
                    StringBuilder query = new StringBuilder();
                    // For example, street "Main St 1" and city "Town", with no zip or country,
                    // build "Main St 1 Town ", and the trailing space is trimmed before the
                    // lookup.
                    for (String field : new String[]{"street", "zip", "city", "country"}) {
                        if (address.get(field) != null) {
                            query.append(address.get(field)).append(' ');
                        }
                    }
                    new Thread(() -> {
                        try {
                            // Geocoder lookups can block, hence the separate thread; at most one
                            // result is asked for.
                            List<Address> found = fragment.geocoder.getFromLocationName(query.toString().trim(), 1);
                            if (found != null && !found.isEmpty()) {
                                Location location = new Location();
                                location.latitude = found.get(0).getLatitude();
                                location.longitude = found.get(0).getLongitude();
                                // The map is moved on the main thread. When no match is found or
                                // the lookup throws, the map stays where it was.
                                fragment.requireActivity().runOnUiThread(() -> fragment.centerMapOn(location, 14));
                            }
                        } catch (Exception ignored) {
                        }
                    }).start();
                }
                return;
            default:
        }
    }
}
