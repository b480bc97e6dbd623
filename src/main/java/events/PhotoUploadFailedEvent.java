/*
 * Event carrying the long id of one item, fixed at construction.
 */
package events;

public class PhotoUploadFailedEvent {
    public final long itemId;

    public PhotoUploadFailedEvent(long itemId) {
        this.itemId = itemId;
    }
}
