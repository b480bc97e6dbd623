package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

import app.ui.click.TweetTextListener;

/**
 * Stand-in for Twitter Kit's tweet view: a text view naming the tweet it shows. d hears taps on
 * the tweet's links.
 */
public class BaseTweetView extends TextView {
    public static final int g2 = 0;
    public TweetTextListener d;
    public Tweet tweet;

    public BaseTweetView(Context context) {
        super(context);
    }

    public void setTweet(Tweet tweet) {
        this.tweet = tweet;
        setText(tweet == null ? "" : "Tweet " + tweet.id);
    }
}
