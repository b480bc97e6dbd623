/*
 * Carries a primitive vintage id, so the id can never be null.
 */
package app.events;

public class VintageAddedEvent {
    public final long vintageId;

    public VintageAddedEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
