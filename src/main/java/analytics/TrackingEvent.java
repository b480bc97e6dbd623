package analytics;

// Event names for CoreApplication.eventTracker.
public final class TrackingEvent {
    public static final String REFERRAL_SHARE = "referral_share";
}
