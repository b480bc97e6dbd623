/*
 * Holds the views of the top list details screen after inflation: the coordinator root, app bar,
 * toolbar, a layout, the floating button layout and the list header. The last two are nested
 * bindings rather than views.
 */
package layouts;

import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import bindings.FabLayoutBinding;

/** layout activity_top_lists_details. */
public final class ActivityTopListsDetailsBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBar;
    /**
     * A nested binding, not a view; its own views are reached through it.
     */
    public final FabLayoutBinding fabLayout;
    public final LinearLayout llForParantLayout;
    public final Toolbar toolbar;
    /**
     * The header's views live in their own binding, which must exist before this one is built.
     */
    public final TopListHeaderBinding winetipslistHeader;

    public ActivityTopListsDetailsBinding(CoordinatorLayout rootView, AppBarLayout appBar, FabLayoutBinding fabLayout,
            LinearLayout llForParantLayout, Toolbar toolbar, TopListHeaderBinding winetipslistHeader) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.fabLayout = fabLayout;
        this.llForParantLayout = llForParantLayout;
        this.toolbar = toolbar;
        this.winetipslistHeader = winetipslistHeader;
    }
}
