/*
 * Persisted pair of follow flags, follow_requested and is_followed_by_me, both of which can be
 * changed through setters. User.getUserRelationship loads this record using the user's own id, so
 * a record's id matches the User it describes.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class UserRelationship extends Entity {

    public Long id;
    public Boolean follow_requested;
    public Boolean is_followed_by_me;

    public Long getId() {
        return id;
    }

    public Boolean getFollow_requested() {
        return follow_requested;
    }

    public void setFollow_requested(Boolean follow_requested) {
        this.follow_requested = follow_requested;
    }

    public Boolean getIs_followed_by_me() {
        return is_followed_by_me;
    }

    public void setIs_followed_by_me(Boolean is_followed_by_me) {
        this.is_followed_by_me = is_followed_by_me;
    }
}
