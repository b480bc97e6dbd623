/*
 * Holds the views of the pickup location layout: a bottom sheet, a button, and text views for the
 * name, address and opening hours with their heading. Each is set once by the constructor and
 * never reassigned, because every field is final.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** layout fragment_pickup_location. */
public final class FragmentPickupLocationBinding {
    public final CoordinatorLayout rootView;
    public final TextView address;
    public final FrameLayout bottomSheet;
    public final Button deliverHere;
    public final TextView name;
    public final TextView openingHours;
    public final TextView openingHoursHeading;

    public FragmentPickupLocationBinding(CoordinatorLayout rootView, TextView address, FrameLayout bottomSheet,
            Button deliverHere, TextView name, TextView openingHours, TextView openingHoursHeading) {
        this.rootView = rootView;
        this.address = address;
        this.bottomSheet = bottomSheet;
        this.deliverHere = deliverHere;
        this.name = name;
        this.openingHours = openingHours;
        this.openingHoursHeading = openingHoursHeading;
    }
}
