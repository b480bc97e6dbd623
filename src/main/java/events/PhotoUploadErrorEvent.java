/*
 * Event carrying one message string, fixed when the event is built.
 */
package events;

public class PhotoUploadErrorEvent {
    public final String message;

    public PhotoUploadErrorEvent(String message) {
        this.message = message;
    }
}
