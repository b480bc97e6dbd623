/*
 * Carries the logout stage as a plain integer, set once.
 */
package app.events;

public class LogoutEvent {
    public final int stage;

    public LogoutEvent(int stage) {
        this.stage = stage;
    }
}
