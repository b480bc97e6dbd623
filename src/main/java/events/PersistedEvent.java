package events;

import android.app.Activity;

import analytics.Analytics;

// The tracked events of a winery's sponsored page, each with its winery and sponsorship.
public class PersistedEvent {
    public static final int VERSION = 1;

    public static void trackShown(Activity activity, Object winery, Object sponsorship) {
        Analytics.getInstance().track("Winery sponsorship shown", "winery", winery, "sponsorship", sponsorship);
    }

    public static void trackImpression(Activity activity, Object winery, Object sponsorship) {
        Analytics.getInstance().track("Winery sponsorship impression", "winery", winery, "sponsorship", sponsorship);
    }
}
