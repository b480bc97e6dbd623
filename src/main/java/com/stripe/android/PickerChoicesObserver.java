/*
 * A single LiveData observer whose job is fixed by the type given at construction. Type 12
 * refreshes a LocationPickerFragment's pickup cards, empty-state view and map pins from a list of
 * locations. Type 13 sets a QuantityPickerBottomSheetDialogFragment's maximum and updates its plus
 * button. target is cast to the class its type expects, and any other type does nothing.
 */
package com.stripe.android;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.util.List;

/**
 * The app's own observers: the step chosen by type runs against target with the new value.
 */
public final class PickerChoicesObserver implements Observer<Object> {
    public final Object target;

    public final int type;

    public PickerChoicesObserver(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 12: {
                // The cards and the map's pins show the same locations in the same order.
                LocationPickerFragment fragment = (LocationPickerFragment) target;
                List<PickupLocation> locations = (List<PickupLocation>) value;
                fragment.pickupAdapter.setLocations(locations);
                fragment.binding.noPickupLocations.setVisibility(locations.isEmpty() ? View.VISIBLE : View.GONE);
                // The old pins are removed and new ones built while holding the list's lock, so
                // other code that locks on it never sees old and new pins mixed. Every new pin
                // starts with the deselected bitmap.
                synchronized (fragment.markers) {
                    for (Marker marker : fragment.markers) {
                        marker.remove();
                    }
                    fragment.markers.clear();
                    for (PickupLocation location : locations) {
                        fragment.markers.add(fragment.map.addMarker(new MarkerOptions()
                                .position(new LatLng(location.location.latitude, location.location.longitude))
                                .icon(BitmapDescriptorFactory.fromBitmap(fragment.pinDeselected))));
                    }
                }
                return;
            }
            case 13: {
                QuantityPickerBottomSheetDialogFragment fragment = (QuantityPickerBottomSheetDialogFragment) target;
                fragment.maxBottles = (Integer) value;
                // Plus is enabled while one more step stays within the most bottles that can be had
                boolean more = fragment.bottleCount + fragment.increment <= fragment.maxBottles;
                fragment.binding.plus.setEnabled(more);
                fragment.binding.plus.setAlpha(more ? 1.0f : 0.5f);
                return;
            }
            default:
        }
    }
}
