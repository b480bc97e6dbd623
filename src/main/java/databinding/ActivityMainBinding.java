/*
 * Holds the views of the main screen's layout, each passed to the constructor once and kept in a
 * final field. The app bar and the pager are each stored in two fields, so either name gives the
 * same view object.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.soltator.views.CustomViewPager;

/** layout activity_main. appBarLayout and viewPager are appBar and pager under the names some callers use. */
public final class ActivityMainBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBar;
    public final AppBarLayout appBarLayout;
    public final FloatingActionButton fabAddFriends;
    public final FrameLayout fabContainer;
    public final CustomViewPager pager;
    public final CustomViewPager viewPager;
    public final CoordinatorLayout mainContent;
    public final Toolbar toolbar;
    public final TabLayout tabs;

    public ActivityMainBinding(CoordinatorLayout rootView, AppBarLayout appBar, FloatingActionButton fabAddFriends,
            FrameLayout fabContainer, CustomViewPager pager, CoordinatorLayout mainContent, Toolbar toolbar, TabLayout tabs) {
        this.rootView = rootView;
        // The chained assignment stores the one appBar argument in both appBarLayout and appBar,
        // so the two fields always hold the same reference.
        this.appBar = appBarLayout = appBar;
        this.fabAddFriends = fabAddFriends;
        this.fabContainer = fabContainer;
        // As with the app bar, pager and viewPager both get the one pager argument and cannot
        // differ.
        this.pager = viewPager = pager;
        this.mainContent = mainContent;
        this.toolbar = toolbar;
        this.tabs = tabs;
    }
}
