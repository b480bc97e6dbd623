/*
 * Holds the like and comment counts for one activity. Activity.getActivityStatistics loads it by
 * the activity's id, so both rows share that id.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class ActivityStatistics extends Entity {

    public Long id;
    public Integer likes_count;
    public Integer comments_count;

    public Long getId() {
        return id;
    }

    public Integer getLikes_count() {
        return likes_count;
    }

    public Integer getComments_count() {
        return comments_count;
    }
}
