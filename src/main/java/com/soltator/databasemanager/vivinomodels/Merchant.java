/*
 * Holds a merchant's name and an image id. getWineImage returns null when image_id is null and
 * otherwise loads that WineImage through the shared DAO session.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

import app.database.DaoSession;

public class Merchant extends Entity {

    public Long id;
    public String name;
    public Long image_id;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public WineImage getWineImage() {
        return image_id == null ? null : DaoSession.getWineImageDao().load(image_id);
    }
}
