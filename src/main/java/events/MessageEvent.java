/*
 * Event carrying a single message string, final once the event exists.
 */
package events;

public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
