/*
 * Smooth scroller whose vertical snap preference is -1 (LinearSmoothScroller.SNAP_TO_START), so a
 * scroll target settles aligned with the top of the list.
 */
package app.ui.actions2;

import android.content.Context;

import com.soltator.elbevik.activities.WineClubPresentationActivity;

public class WineClubLayoutManager extends androidx.recyclerview.widget.LinearSmoothScroller {
    public WineClubLayoutManager(WineClubPresentationActivity activity, Context context) {
        super(context);
    }

    @Override
    public int getVerticalSnapPreference() {
        return -1;
    }
}
