package connector;

import analytics.EventLogger;

// Hands the analytics connector's events on to the logger it was given.
public class AnalyticsEventForwarder {
    public final EventLogger logger;

    public AnalyticsEventForwarder(EventLogger logger) {
        this.logger = logger;
    }
}
