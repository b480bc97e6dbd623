/*
 * Single-method callback that takes a tweet and a piece of text.
 */
package app.ui.click;

public interface TweetTextListener {
    void onTweetText(com.twitter.sdk.android.core.models.Tweet tweet, String text);
}
