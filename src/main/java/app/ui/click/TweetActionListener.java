/*
 * Single-method callback that takes a tweet and one of its media entities.
 */
package app.ui.click;

public interface TweetActionListener {
    void onTweetAction(com.twitter.sdk.android.core.models.Tweet tweet, com.twitter.sdk.android.core.models.MediaEntity action);
}
