/*
 * Mutable record of another user tied to the user in user_id, holding an alias, an icon, a
 * follower count, a rating, follow and request flags, visibility and a screen number. Every field
 * is public and has a setter, but only the friend id, alias, following flag, request status and
 * visibility have getters, so code reading the other values uses the fields directly. All fields
 * are reference types, so any of them can be null when unset.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;

public class UsersFbFriends extends Entity {

    /**
     * Stored first, at position 0 in the Dao; the class has no separate id field.
     */
    public Long friend_soltatorId;
    public Long user_id;
    public String alias;
    public String icon_url;
    /**
     * Boolean rather than boolean, so this flag has three states: true, false, and null for not
     * set. The same holds for is_following and follower_request_status.
     */
    public Boolean featured;
    public Boolean is_following;
    public RequestStatusType request_status;
    public UserVisibility visibility;
    public Integer no_of_followers;
    public Integer wine_rating;
    public Boolean follower_request_status;
    public Integer screen;

    public Long getFriend_soltatorId() {
        return friend_soltatorId;
    }

    public void setFriend_soltatorId(Long friend_soltatorId) {
        this.friend_soltatorId = friend_soltatorId;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public Boolean getIs_following() {
        return is_following;
    }

    public void setIs_following(Boolean is_following) {
        this.is_following = is_following;
    }

    public RequestStatusType getRequest_status() {
        return request_status;
    }

    public void setRequest_status(RequestStatusType request_status) {
        this.request_status = request_status;
    }

    public UserVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(UserVisibility visibility) {
        this.visibility = visibility;
    }

    public void setNo_of_followers(Integer no_of_followers) {
        this.no_of_followers = no_of_followers;
    }

    public void setWine_rating(Integer wine_rating) {
        this.wine_rating = wine_rating;
    }

    public void setFollower_request_status(Boolean follower_request_status) {
        this.follower_request_status = follower_request_status;
    }

    public void setScreen(Integer screen) {
        this.screen = screen;
    }
}
