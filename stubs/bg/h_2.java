package bg;

/**
 * Stand-in for the Salesforce chat SDK's chat session state.
 */
public enum h_2 {
    Ready, Connecting, Connected, Ended
}
