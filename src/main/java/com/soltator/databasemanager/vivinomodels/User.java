/*
 * Persisted user profile with an alias, bio, website, feature flag, purchase order count,
 * visibility and two image keys. The image getters load WineImage rows by key through the session
 * DAO and return null when a key is unset. The relationship and statistics rows are looked up by
 * this user's own id, so they share the user's key and no field here points to them.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;
import com.soltator.databasemanager.othermodels.UserVisibility;

import app.database.DaoSession;

public class User extends Entity {

    public Long id;
    public String alias;
    public String bio;
    public String website;
    public String seo_name;
    public Boolean is_featured;
    public Integer purchase_order_count;
    public UserVisibility visibility;
    /**
     * setImage_id is the only setter for the image links and takes a raw id; background_image_id
     * has no setter in this class.
     */
    public Long image_id;
    public Long background_image_id;

    public Long getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public String getBio() {
        return bio;
    }

    public String getWebsite() {
        return website;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public Boolean getIs_featured() {
        return is_featured;
    }

    public Integer getPurchase_order_count() {
        return purchase_order_count;
    }

    public UserVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(UserVisibility visibility) {
        this.visibility = visibility;
    }

    public WineImage getWineImage() {
        return image_id == null ? null : DaoSession.getWineImageDao().load(image_id);
    }

    /**
     * The background image also resolves through the WineImage DAO, so both images come from the
     * same table.
     */
    public WineImage getBackgroundImage() {
        return background_image_id == null ? null : DaoSession.getWineImageDao().load(background_image_id);
    }

    public void setImage_id(Long image_id) {
        this.image_id = image_id;
    }

    /**
     * Loads the relationship row using this user's id as its key, and nothing is cached on this
     * object.
     */
    public UserRelationship getUserRelationship() {
        return DaoSession.getUserRelationshipDao().load(id);
    }

    /**
     * Uses the same keying as getUserRelationship: the statistics row's id is this user's id.
     */
    public UserStatistics getUserStatistics() {
        return DaoSession.getUserStatisticsDao().load(id);
    }
}
