/*
 * Event carrying one message string, stored exactly as passed in.
 */
package events;

public class ErrorDialogEvent {
    public final String message;

    public ErrorDialogEvent(String message) {
        this.message = message;
    }
}
