/*
 * Wraps a Throwable so it can be handed on as one object.
 */
package app.events;

public class ErrorEvent {
    public final Throwable throwable;

    public ErrorEvent(Throwable throwable) {
        this.throwable = throwable;
    }
}
