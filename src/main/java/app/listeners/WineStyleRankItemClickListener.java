/*
 * Dispatches a tap in the wine style rank list by the tapped Rank's item view type. Type 0 opens
 * the ranked user's profile, and types 1 and 2 call the activity's count and call-to-action
 * handlers. Non-Rank items and other types do nothing, and any exception is logged under the
 * activity's tag.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.WineStyleRankActivity;
import com.soltator.jsonModels.Rank;

import app.navigation.LayoutConstants;

public class WineStyleRankItemClickListener implements AdapterView.OnItemClickListener {
    public final WineStyleRankActivity activity;

    public WineStyleRankItemClickListener(WineStyleRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long rowId) {
        try {
            Object oj = activity.rankListView.getAdapter().getItem(pos);
            if (oj != null && oj instanceof Rank) {
                Rank rank = (Rank) oj;
                if (rank.item_view_type == 0) {
                    long userId = rank.user.getId();
                    // A user id of 0 is treated as no user, so no profile is opened.
                    if (userId != 0L) {
                        LayoutConstants.openUserProfile(activity, userId);
                    }
                } else if (rank.item_view_type == 1) {
                    activity.onCountItemClicked();
                } else if (rank.item_view_type == 2) {
                    activity.onCallToActionItemClicked();
                }
            }
        } catch (Exception e) {
            Log.e(activity.tag, "Exception : ", e);
        }
    }
}
