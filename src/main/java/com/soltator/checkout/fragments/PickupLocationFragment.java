/*
 * Shows one pickup location, passed as a serialized "pickup_location" argument, in a bottom sheet
 * with its name, street, opening hours and a deliver-here button. The button's click goes to a
 * ListRowClickListener built with this fragment and the location. The sheet is kept from staying
 * hidden: hiding it collapses it again, and pausing the fragment collapses it as well. onPause
 * uses the behaviour that onCreateView sets up, so the view must have been created first.
 */
package com.soltator.checkout.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.stripe.android.view.ListRowClickListener;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import databinding.FragmentPickupLocationBinding;
import helpers.ViewBindings;

public class PickupLocationFragment extends Fragment {

    public FragmentPickupLocationBinding binding;
    public BottomSheetBehavior<? extends View> bottomSheetBehavior;
    /**
     * Only STATE_HIDDEN triggers an action; every other value ends in a plain break.
     */
    public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_DRAGGING:
                case BottomSheetBehavior.STATE_EXPANDED:
                case BottomSheetBehavior.STATE_COLLAPSED:
                case BottomSheetBehavior.STATE_SETTLING:
                default:
                    break;
                case BottomSheetBehavior.STATE_HIDDEN:
                    // Setting collapsed from hidden makes a swipe-away snap back to the collapsed
                    // sheet.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    break;
                case BottomSheetBehavior.STATE_HALF_EXPANDED:
                case BottomSheetBehavior.PEEK_HEIGHT_AUTO:
                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pickup_location, container, false);
        // Required views are looked up one by one, and id tracks the last one tried so the thrown
        // exception names the missing view.
        int id = R.id.address;
        TextView address = (TextView) ViewBindings.findChildViewById(view, id);
        if (address != null) {
            id = R.id.bottom_sheet;
            FrameLayout bottomSheet = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (bottomSheet != null) {
                id = R.id.deliver_here;
                Button deliverHere = (Button) ViewBindings.findChildViewById(view, id);
                if (deliverHere != null) {
                    id = R.id.name;
                    TextView name = (TextView) ViewBindings.findChildViewById(view, id);
                    if (name != null) {
                        id = R.id.opening_hours;
                        TextView openingHours = (TextView) ViewBindings.findChildViewById(view, id);
                        if (openingHours != null) {
                            id = R.id.opening_hours_heading;
                            TextView openingHoursHeading = (TextView) ViewBindings.findChildViewById(view, id);
                            if (openingHoursHeading != null) {
                                binding = new FragmentPickupLocationBinding((CoordinatorLayout) view, address,
                                        bottomSheet, deliverHere, name, openingHours, openingHoursHeading);

                                // The fragment must be created with arguments holding this key,
                                // because the result is used without a null check.
                                final PickupLocation location = (PickupLocation)
                                        getArguments().getSerializable("pickup_location");

                                ((TextView) binding.name).setText(location.name);
                                // Without an address, the address view keeps the text it has in
                                // the layout.
                                if (location.address != null) {
                                    binding.address.setText(location.address.getStreet());
                                }
                                ((TextView) binding.openingHours).setText(location.hours);
                                ((Button) binding.deliverHere).setOnClickListener(new ListRowClickListener(this, location, 20));

                                // from() needs the FrameLayout to sit in a CoordinatorLayout with
                                // a bottom-sheet behaviour in its layout params, and throws
                                // otherwise.
                                bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) binding.bottomSheet);
                                bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);

                                return (CoordinatorLayout) binding.rootView;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped, but bottomSheetBehavior stays set for onPause.
        binding = null;
    }

    @Override
    public void onPause() {
        // Collapsing before pausing means the sheet shows collapsed when the fragment resumes.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        super.onPause();
    }
}
