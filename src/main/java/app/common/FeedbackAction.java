package app.common;

// Handles taps on a preference suggestion row.
public interface FeedbackAction {
}
