/*
 * Adapts a CaseFeed to a FeedInput as a Transform, turning each element into a post in the same
 * order.
 */
package feedapi;

import api.Session;
import chatter.ChatterPostHandler;
import dto.CaseComment;
import dto.CaseFeed;
import functions.Transform;
import model.FeedInput;

public class FeedHandler implements Transform {
    public FeedHandler(Session session) {
    }

    @Override
    public Object apply(Object input) {
        FeedInput feed = new FeedInput();
        // The input must be a CaseFeed; anything else throws ClassCastException.
        for (CaseComment element : ((CaseFeed) input).elements) {
            feed.posts.add(ChatterPostHandler.post(element));
        }
        return feed;
    }
}
