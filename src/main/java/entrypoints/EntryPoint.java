package entrypoints;

// Where the user entered a flow, for tracking.
public enum EntryPoint {
    REFERRAL_BANNER
}
