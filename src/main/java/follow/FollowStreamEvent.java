/*
 * Event carrying one flag telling subscribers whether to load more.
 */
package follow;

public class FollowStreamEvent {
    public final boolean loadMore;

    public FollowStreamEvent(boolean loadMore) {
        this.loadMore = loadMore;
    }
}
