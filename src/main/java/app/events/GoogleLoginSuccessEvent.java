/*
 * Carries a server client id string, fixed at construction.
 */
package app.events;

public class GoogleLoginSuccessEvent {
    public final String serverClientId;

    public GoogleLoginSuccessEvent(String serverClientId) {
        this.serverClientId = serverClientId;
    }
}
