/*
 * Carries one flag telling whether reaching this end was repeated.
 */
package app.events;

public class TopListEndReachedEvent {
    public final boolean repeated;

    public TopListEndReachedEvent(boolean repeated) {
        this.repeated = repeated;
    }
}
