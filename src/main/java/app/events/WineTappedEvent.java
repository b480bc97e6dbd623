/*
 * Carries the primitive id of a user, fixed at construction.
 */
package app.events;

public class WineTappedEvent {
    public final long userId;

    public WineTappedEvent(long userId) {
        this.userId = userId;
    }
}
