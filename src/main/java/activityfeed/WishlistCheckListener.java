/*
 * Turns a tap on a vintage row's wishlist toggle into background work. Checking it tracks an
 * analytics event and queues an add for the row's vintage. Unchecking it looks up the user's own
 * copy of that vintage and queues its removal by local id.
 */
package activityfeed;

import android.util.Log;
import android.widget.CompoundButton;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

import analytics.Analytics;

public final class WishlistCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final WishlistVintagesAdapter owner;
    public final WishlistVintagesAdapter.VintageViewHolder holder;

    public WishlistCheckListener(WishlistVintagesAdapter owner, WishlistVintagesAdapter.VintageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        WishlistVintagesAdapter adapter = this.owner;
        WishlistVintagesAdapter.VintageViewHolder viewHolder = this.holder;
        // Only presses count, so setChecked calls made while binding the row don't queue any work.
        if (compoundButton.isPressed()) {
            UserVintage userVintage = adapter.getUserVintage(viewHolder);
            if (isChecked) {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.HOME_ACTIVATIONS_WISHLISTED);
                if (userVintage != null) {
                    AddToWishlistWorker.enqueue(userVintage);
                }
            } else {
                // With no row vintage, or no own copy of it, there is nothing to remove, and only
                // a warning is logged.
                UserVintage ownUserVintage = userVintage != null
                        ? adapter.getOwnUserVintage(userVintage.getLocal_vintage().getId()) : null;
                if (ownUserVintage != null) {
                    RemoveFromWishlistWorker.enqueue(ownUserVintage.getLocal_id());
                } else {
                    Log.w("p", "ownUserVintage is null");
                }
            }
        }
    }
}
