package app.ui.click;

/**
 * Callback that receives a tweet paired with an action value.
 */
public interface TweetActionListener {
    void onTweetAction(zk.o_2 tweet, zk.k_2 action);
}
