package tweets;

import com.twitter.sdk.android.core.models.Tweet;

// A tweet shown with the link in its text that was tapped
public class TweetData extends Tweet {
    public final UrlEntity urlEntity;

    public TweetData(long id, UrlEntity urlEntity) {
        super(id);
        this.urlEntity = urlEntity;
    }

    public static class UrlEntity {
        public final String expandedUrl;

        public UrlEntity(String expandedUrl) {
            this.expandedUrl = expandedUrl;
        }
    }
}
