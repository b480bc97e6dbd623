/*
 * Holds the views of the location picker layout: a search view, a map container, a pager, a chip,
 * a card and a toolbar. Each is passed to the constructor once and kept in a final field.
 */
package databinding;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;
import com.soltator.search.SoltatorSearchView2;

/** layout fragment_location_picker. */
public final class FragmentLocationPickerBinding {
    public final ConstraintLayout rootView;
    public final SoltatorSearchView2 addressSearch;
    public final FragmentContainerView mapContainer;
    public final CardView noPickupLocations;
    public final ViewPager2 pager;
    public final Chip searchArea;
    public final Toolbar toolbar;

    /**
     * Only stores its arguments, with no null checks or view lookups, so each field is exactly the
     * reference the caller passed.
     */
    public FragmentLocationPickerBinding(ConstraintLayout rootView, SoltatorSearchView2 addressSearch,
            FragmentContainerView mapContainer, CardView noPickupLocations, ViewPager2 pager, Chip searchArea, Toolbar toolbar) {
        this.rootView = rootView;
        this.addressSearch = addressSearch;
        this.mapContainer = mapContainer;
        this.noPickupLocations = noPickupLocations;
        this.pager = pager;
        this.searchArea = searchArea;
        this.toolbar = toolbar;
    }
}
