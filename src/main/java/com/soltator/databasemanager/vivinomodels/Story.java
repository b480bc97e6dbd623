/*
 * Persisted story with text, an author id and an image key. getWineImage resolves that key through
 * the session's WineImage DAO on every call, and returns null without a lookup when no image id is
 * set.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

import app.database.DaoSession;

public class Story extends Entity {

    public Long id;
    public String text;
    public Long userId;
    public Long image_id;

    public Long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getUserId() {
        return userId;
    }

    public WineImage getWineImage() {
        return image_id == null ? null : DaoSession.getWineImageDao().load(image_id);
    }
}
