/*
 * Tests LocationPickerFragment inside a plain AppCompatActivity. Setting the view model's
 * pickupLocations LiveData drives the pager adapter, the map markers and the empty-state view
 * together. A marker click selects that pin. A card click opens a PickupLocationFragment whose
 * "deliver here" button finishes the host, with the chosen location as the result. picker() must
 * run first in each test, because it sets the activity field the later checks read.
 */
package com.soltator.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import adapters.PickupLocationAdapter;

import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.checkout.fragments.PickupLocationFragment;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.restmanager.vivinomodels.Location;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import soltator.web.app.R;

/** Choosing a pickup point on the map, confirming it. */
@RunWith(RobolectricTestRunner.class)
public class LocationPickerFragmentTest {

    /**
     * Set by picker(). The sheet test reads the host's result and finishing state from it.
     */
    AppCompatActivity activity;

    /**
     * Only the name and coordinates are set. The address stays null unless the test adds one.
     */
    static PickupLocation place(String name, double latitude, double longitude) {
        PickupLocation place = new PickupLocation();
        place.name = name;
        place.location = new Location();
        place.location.latitude = latitude;
        place.location.longitude = longitude;
        return place;
    }

    LocationPickerFragment picker() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the controller's activity before setup(), so it is already in place
        // when the activity creates its views.
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        activity = controller.setup().get();
        LocationPickerFragment fragment = new LocationPickerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment is added with commitNow(). Idling 500 ms then lets delayed main-thread
        // work, such as map setup, finish before the test touches the fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return fragment;
    }

    @Test
    public void pickupPointsShowAsPinsAndCardsAndATappedPinIsSelected() {
        LocationPickerFragment fragment = picker();
        // setValue() on the main thread delivers to active observers at once, so the counts can be
        // checked straight after.
        fragment.viewModel.pickupLocations.setValue(Arrays.asList(place("Soho", 40.72, -74.0), place("Dock", 40.70, -74.01)));
        assertEquals(2, fragment.pickupAdapter.getItemCount());
        assertEquals(2, fragment.markers.size());
        assertEquals(View.GONE, fragment.binding.noPickupLocations.getVisibility());

        // Clicking marker 1 returns true and raises its zIndex to 1 while marker 0 stays at 0. It
        // also moves the pager to page 1 and centres the camera on latitude 40.70.
        assertTrue(fragment.onMarkerClick(fragment.markers.get(1)));
        assertEquals(1f, fragment.markers.get(1).zIndex, 0);
        assertEquals(0f, fragment.markers.get(0).zIndex, 0);
        assertEquals(1, fragment.binding.pager.getCurrentItem());
        assertEquals(40.70, fragment.map.getCameraPosition().target.latitude, 1e-9);

        // An empty list clears every marker from the map and shows the no-pickup view.
        fragment.viewModel.pickupLocations.setValue(Collections.emptyList());
        assertEquals(View.VISIBLE, fragment.binding.noPickupLocations.getVisibility());
        assertTrue(fragment.map.markers.isEmpty());
    }

    @Test
    public void aCardOpensItsSheetWhereDeliverHereReturnsTheLocation() {
        LocationPickerFragment fragment = picker();
        PickupLocation soho = place("Soho", 40.72, -74.0);
        soho.address = new Address();
        soho.address.street = "12 Spring St";
        fragment.viewModel.pickupLocations.setValue(Collections.singletonList(soho));
        // The adapter is called directly, with the pager's first child as parent, to get a bound
        // card for position 0 without waiting for the pager's own layout.
        PickupLocationAdapter.LocationHolder card = fragment.pickupAdapter.onCreateViewHolder((ViewGroup) fragment.binding.pager.getChildAt(0), 0);
        fragment.pickupAdapter.onBindViewHolder(card, 0);
        card.itemView.performClick();
        // Pending transactions run first, so the sheet the click added is already in the fragment
        // list.
        activity.getSupportFragmentManager().executePendingTransactions();

        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        // The newest fragment is taken to be the last one in the list.
        PickupLocationFragment sheet = (PickupLocationFragment) shown.get(shown.size() - 1);
        assertEquals("Soho", sheet.binding.name.getText().toString());
        assertEquals("12 Spring St", sheet.binding.address.getText().toString());
        sheet.binding.deliverHere.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen location comes back as a Serializable extra named pickup_location.
        assertEquals("Soho", ((PickupLocation) shadowOf(activity).getResultIntent().getSerializableExtra("pickup_location")).name);
    }
}
