package app.ui.click;

/**
 * Callback that receives a tweet together with a text string for it.
 */
public interface TweetTextListener {
    void onTweetText(zk.o_2 tweet, String text);
}
