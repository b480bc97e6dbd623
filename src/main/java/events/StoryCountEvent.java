/*
 * Event carrying a single int count, fixed when the event is built.
 */
package events;

public class StoryCountEvent {
    public final int count;

    public StoryCountEvent(int count) {
        this.count = count;
    }
}
