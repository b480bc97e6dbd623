/*
 * Converts a CaseComment into a FeedInput.Post built from its id, body text, actor id and creation
 * date. apply() casts its input, so any other type throws ClassCastException.
 */
package chatter;

import api.Session;
import dto.CaseComment;
import functions.Transform;
import model.FeedInput;

// The posted comment as a feed post
public class ChatterPostHandler implements Transform {
    public ChatterPostHandler(Session session) {
    }

    @Override
    public Object apply(Object input) {
        return post((CaseComment) input);
    }

    public static FeedInput.Post post(CaseComment c) {
        return new FeedInput.Post(c.id, c.body.get("text"), c.actor.get("id"), c.createdDate);
    }
}
