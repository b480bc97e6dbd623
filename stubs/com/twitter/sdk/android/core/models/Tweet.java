package com.twitter.sdk.android.core.models;

/**
 * Stand-in for Twitter Kit's tweet model.
 */
public class Tweet {

    public final long id;

    public Tweet(long id) {
        this.id = id;
    }
}
