/*
 * Event carrying three strings, a title, a message and data, each stored as passed.
 */
package events;

public class ShareEvent {
    public final String title;
    public final String message;
    public final String data;

    public ShareEvent(String title, String message, String data) {
        this.title = title;
        this.message = message;
        this.data = data;
    }
}
