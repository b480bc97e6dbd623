/*
 * Holds a record's posts, each with an id, text, author id and date, in a list its owner fills.
 */
package model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// A record's feed, newest post first
public class FeedInput {
    /**
     * Only the reference is final; the list itself is filled in place.
     */
    public final List<Post> posts = new ArrayList<>();

    public static class Post {
        public final String id, text, authorId;
        public final Date date;

        public Post(String id, String text, String authorId, Date date) {
            this.id = id;
            this.text = text;
            this.authorId = authorId;
            this.date = date;
        }
    }
}
