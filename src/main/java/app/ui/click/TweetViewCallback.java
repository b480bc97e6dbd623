package app.ui.click;

import com.twitter.sdk.android.tweetui.BaseTweetView;

/**
 * On success stores the Tweet in a TweetStore and shows it in a BaseTweetView, then passes
 * results on to another callback.
 */
public class TweetViewCallback extends uk.b_2<zk.o_2> {

    public final uk.b_2<zk.o_2> delegate;
    public final BaseTweetView tweetView;
    public final TweetStore tweetStore;

    public TweetViewCallback(BaseTweetView tweetView, TweetStore tweetStore,
            uk.b_2<zk.o_2> delegate) {
        this.tweetView = tweetView;
        this.tweetStore = tweetStore;
        this.delegate = delegate;
    }

    @Override
    public void c(d1.c_2 result) {
        zk.o_2 tweet = (zk.o_2) result.a;
        // The tweet is stored before it is shown, and then the result is forwarded. With a null
        // delegate, forwarding is skipped.
        tweetStore.tweets.put(tweet.i, tweet);
        this.tweetView.setTweet((zk.o_2) result.a);
        if (delegate != null) {
            delegate.c(result);
        }
    }

    @Override
    public void b(uk.o_2 exception) {
        // Failures only reach the delegate, and the view is left unchanged.
        if (delegate != null) {
            delegate.b(exception);
        }
    }
}
