package analytics;

// A screen's analytics session; the review actions screen keeps one.
public class AnalyticsTracker {
}
