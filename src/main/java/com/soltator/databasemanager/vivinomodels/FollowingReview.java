/*
 * Links a review id and a wine id. getReview loads the review by reviewId through the shared DAO
 * session on every call.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

import app.database.DaoSession;

public class FollowingReview extends Entity {

    public Long id;
    public Long reviewId;
    public Long wineId;

    public Long getId() {
        return id;
    }

    public Review getReview() {
        return DaoSession.getReviewDao().load(reviewId);
    }
}
