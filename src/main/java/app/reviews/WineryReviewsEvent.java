/*
 * Holds one vintage id, fixed when the event is created.
 */
package app.reviews;

public class WineryReviewsEvent {
    public final long vintageId;

    public WineryReviewsEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
