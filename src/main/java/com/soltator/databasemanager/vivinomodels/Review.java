/*
 * Persisted review that has both a server id and a local_id, plus keys for its author, vintage and
 * user-vintage, along with a rating, a note and a language. The only relation resolved in this
 * class is the activity, which getReview_activity looks up through the session's activity DAO each
 * time it is called.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

import app.database.DaoSession;

import java.util.Date;

public class Review extends Entity {

    public Long id;
    /**
     * UserVintage.setLocal_review copies this value into its review_id, so a UserVintage points at
     * a review by local_id and not by id.
     */
    public Long local_id;
    public Long activityId;
    public Date created_at;
    public String language;
    public String note;
    public Float rating;
    public Long userId;
    public Long user_vintage_id;
    public Long vintageId;

    public Long getId() {
        return id;
    }

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public Long getActivityId() {
        return activityId;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public String getLanguage() {
        return language;
    }

    public String getNote() {
        return note;
    }

    public Float getRating() {
        return rating;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public Long getVintageId() {
        return vintageId;
    }

    /**
     * When activityId is null this returns null without calling the DAO; otherwise it loads by
     * that key, and nothing is cached on this object.
     */
    public Activity getReview_activity() {
        return activityId == null ? null : DaoSession.getActivityDao().load(activityId);
    }
}
