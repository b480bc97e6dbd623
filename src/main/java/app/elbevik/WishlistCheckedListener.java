/*
 * Turns a change to the wishlist toggle on an explore result row into a queued add or remove for
 * the matching vintage, and records an analytics event. The row's adapter position is turned into
 * a result index by subtracting the adapter's header rows.
 */
package app.elbevik;

import android.widget.CompoundButton;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

import analytics.Analytics;
import app.content.UserVintageCache;
import app.rows.ProfileView;

public final class WishlistCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ExploreResultsAdapter fragment;

    public final ProfileView viewHolder;

    public WishlistCheckedListener(ExploreResultsAdapter resultsAdapter, ProfileView profileView) {
        this.fragment = resultsAdapter;
        this.viewHolder = profileView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ExploreResultsAdapter resultsAdapter = this.fragment;
        ProfileView profileView = this.viewHolder;
        // isPressed is true only while the user presses the button, so checked changes made by
        // code, such as when a row is rebound, do nothing here.
        if (compoundButton.isPressed()) {
            int adapterPosition = profileView.getAdapterPosition();
            // Example: a row at adapter position 3 under 1 header maps to result index 2.
            int index = adapterPosition - resultsAdapter.getHeaderCount();
            Vintage vintage = resultsAdapter.getVintageAt(index);
            // No vintage at that index means no queued work and no analytics event.
            if (vintage != null) {
                UserVintage userVintage = UserVintageCache.findByVintageId(vintage.getId());
                // A cached user vintage is reused, and otherwise one is created so there is a
                // record to enqueue.
                if (userVintage == null) {
                    userVintage = UserVintageCache.createForVintageId(vintage.getId());
                }
                // Reads the toggle's own state rather than isChecked, and removal needs only the
                // local id.
                if (profileView.wishlistToggle.isChecked()) {
                    AddToWishlistWorker.enqueue(userVintage);
                } else {
                    RemoveFromWishlistWorker.enqueue(userVintage.getLocal_id());
                }
                // The screen label depends on whether the adapter has a merchant, and the action
                // records the toggle's new state.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.EXPLORE_BUTTON_FIND_WINES, "Screen", resultsAdapter.merchant != null ? "Merchant Storefront" : "Explore", "Action", profileView.wishlistToggle.isChecked() ? "Select" : "Unselect");
            }
        }
    }
}
