/*
 * Wraps an optional Callback<Tweet>. A successful load first caches the tweet in the TweetStore's
 * tweets map under its id, then shows it in the given view, then passes the result on. A failure
 * leaves the store and the view untouched and only reaches the delegate.
 */
package app.ui.click;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.BaseTweetView;

/**
 * On success stores the Tweet in a TweetStore and shows it in a BaseTweetView, then passes
 * results on to another callback.
 */
public class TweetViewCallback extends Callback<Tweet> {

    public final Callback<Tweet> delegate;
    public final BaseTweetView tweetView;
    public final TweetStore tweetStore;

    public TweetViewCallback(BaseTweetView tweetView, TweetStore tweetStore,
            Callback<Tweet> delegate) {
        this.tweetView = tweetView;
        this.tweetStore = tweetStore;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Result<Tweet> result) {
        Tweet tweet = result.data;
        // A later result with the same id replaces the earlier entry.
        tweetStore.tweets.put(tweet.id, tweet);
        this.tweetView.setTweet(result.data);
        // The delegate may be null, and then results go no further.
        if (delegate != null) {
            delegate.onSuccess(result);
        }
    }

    @Override
    public void onFailure(TwitterException exception) {
        if (delegate != null) {
            delegate.onFailure(exception);
        }
    }
}
