package app.analytics;

import android.content.Context;

import analytics.Analytics;

// The tracker that the app's component hands out.
public class AnalyticsImpl extends Analytics {
    public final Context context;

    public AnalyticsImpl(Context context, Object config) {
        this.context = context;
    }
}
