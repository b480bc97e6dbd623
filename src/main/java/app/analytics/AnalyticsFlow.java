package app.analytics;

// The flow the user is in, reported with analytics events.
public enum AnalyticsFlow {
    REGISTRATION
}
