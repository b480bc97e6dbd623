/*
 * Event holding the given ArrayList of Long ids by reference, uncopied.
 */
package events;

import java.util.ArrayList;

public class DeletedStoriesEvent {
    public final ArrayList<Long> items;

    public DeletedStoriesEvent(ArrayList<Long> items) {
        this.items = items;
    }
}
