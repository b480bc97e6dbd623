/*
 * Event carrying one page number, an int fixed at construction.
 */
package events;

public class ExploreEvent {
    public final int page;

    public ExploreEvent(int page) {
        this.page = page;
    }
}
