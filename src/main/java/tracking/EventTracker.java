/*
 * Forwards a bare event name to the shared analytics instance.
 */
package tracking;

import analytics.Analytics;

public class EventTracker {

    public static void track(String event) {
        Analytics.getInstance().track(event);
    }
}
