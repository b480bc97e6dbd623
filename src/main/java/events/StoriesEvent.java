/*
 * Event carrying an ArrayList of Long story ids, held by reference.
 */
package events;

import java.util.ArrayList;

public class StoriesEvent {
    public final ArrayList<Long> storyIds;

    public StoriesEvent(ArrayList<Long> storyIds) {
        this.storyIds = storyIds;
    }
}
