/*
 * Persisted per-user counts of followers, ratings, wishlist entries and followings, keyed by the
 * user's id because User.getUserStatistics loads them that way. Only followers_count has a setter;
 * the other counts are only read.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class UserStatistics extends Entity {

    public Long id;
    public Integer followers_count;
    public Integer ratings_count;
    public Integer wishlist_count;
    public Integer followings_count;

    public Long getId() {
        return id;
    }

    public Integer getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(Integer followers_count) {
        this.followers_count = followers_count;
    }

    public Integer getRatings_count() {
        return ratings_count;
    }

    public Integer getWishlist_count() {
        return wishlist_count;
    }

    public Integer getFollowings_count() {
        return followings_count;
    }
}
