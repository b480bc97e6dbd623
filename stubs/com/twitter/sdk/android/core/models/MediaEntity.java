package com.twitter.sdk.android.core.models;

/**
 * Stand-in for the media attached to a tweet.
 */
public class MediaEntity {
}
