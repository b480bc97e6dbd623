/*
 * Records a SCREEN_VIEW analytics event carrying the given screen name.
 */
package app.core;

import analytics.Analytics;

public class ScreenTracker {

    public void trackScreen(String screen) {
        Analytics.getInstance().track("SCREEN_VIEW", "Screen", screen);
    }
}
