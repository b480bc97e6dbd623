/*
 * Event carrying a list of TopStory objects, held by reference, not copied.
 */
package events;

import com.soltator.jsonModels.TopStory;

import java.util.List;

public class TopStoriesEvent {
    public final List<TopStory> stories;

    public TopStoriesEvent(List<TopStory> stories) {
        this.stories = stories;
    }
}
