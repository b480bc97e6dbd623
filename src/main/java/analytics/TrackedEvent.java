package analytics;

// Event names for CoreApplication.trackEvent.
public final class TrackedEvent {
    public static final String REFERRAL_SHARE = TrackingEvent.REFERRAL_SHARE;
}
