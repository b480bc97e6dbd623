/*
 * Carries one immutable flag saying whether paging is on.
 */
package paging;

public class PagingEvent {
    public final boolean enabled;

    public PagingEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
