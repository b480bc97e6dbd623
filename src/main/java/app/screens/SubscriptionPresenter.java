/*
 * Base for the presenters of the management screen. It keeps the hosting activity and the club
 * read from that activity at construction. bind stores the latest subscription info.
 */
package app.screens;

import android.content.Context;

import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;

// One part of the subscription management screen; its buttons report to the screen.
public class SubscriptionPresenter {
    /**
     * All four names point to the same activity instance.
     */
    public final WineClubSubscriptionManagementActivity activity, listener, screen, view;
    public final Context context;
    /**
     * Read once in the constructor; if activity.club is later reassigned, these fields keep the
     * old object.
     */
    public final WineClub club, wineClub;
    /**
     * Null until bind is called; after that, both names hold the same info.
     */
    public WineClubSubscriptionInfo subscriptionInfo, details;

    public SubscriptionPresenter(WineClubSubscriptionManagementActivity activity) {
        this.activity = listener = screen = view = activity;
        context = activity;
        club = wineClub = activity.club;
    }

    public void bind(WineClubSubscriptionInfo info) {
        subscriptionInfo = details = info;
    }
}
