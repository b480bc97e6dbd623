/*
 * Persisted top list with descriptive text, location fields, a level, an update time and two
 * foreign keys, one for an image and one for an author. The object-typed accessors convert between
 * those keys and entities: the getters load from the session's WineImage and User DAOs on every
 * call, and the setters store only the given entity's id. Every text field and level has a setter,
 * while id and updated_at have none.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

import app.database.DaoSession;

import java.util.Date;

public class TopList extends Entity {

    public Long id;
    public String name;
    public String description;
    public String short_description;
    public String seo_name;
    public String country;
    public String state;
    public Integer level;
    public Date updated_at;
    /**
     * Written by setWineImage and read by getWineImage; null means no image is linked.
     */
    public Long image_id;
    /**
     * Holds a User id and is set only through setLocalAuthor.
     */
    public Long author_id;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public Integer getLevel() {
        return level;
    }

    public Date getUpdated_at() {
        return updated_at;
    }

    public WineImage getWineImage() {
        return image_id == null ? null : DaoSession.getWineImageDao().load(image_id);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    /**
     * Stores only wineImage.id and not the object. Passing null clears the link, and a WineImage
     * whose id is still null also leaves image_id null.
     */
    public void setWineImage(WineImage wineImage) {
        image_id = wineImage == null ? null : wineImage.id;
    }

    /**
     * Nothing is cached, so two calls in a row each go to the User DAO.
     */
    public User getLocalAuthor() {
        return author_id == null ? null : DaoSession.getUserDao().load(author_id);
    }

    /**
     * Keeps only author.id, so a later getLocalAuthor goes through the DAO again instead of
     * holding on to this reference.
     */
    public void setLocalAuthor(User author) {
        author_id = author == null ? null : author.id;
    }
}
