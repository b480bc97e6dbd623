/*
 * Carries a boxed vintage id, which, unlike a primitive, may be null.
 */
package app.events;

public class VintageLoadedEvent {
    public final Long vintageId;

    public VintageLoadedEvent(Long vintageId) {
        this.vintageId = vintageId;
    }
}
