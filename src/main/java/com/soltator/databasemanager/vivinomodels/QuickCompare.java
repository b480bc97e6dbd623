/*
 * Pairs a label scan with a user vintage through two nullable id fields. Each getter returns null
 * without a query when its id is null; otherwise it loads the row through the shared DAO session.
 * setUserVintage and setUser_vintage_id both write the same user_vintage_id field.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

import app.database.DaoSession;

public class QuickCompare extends Entity {

    public Long id;
    public Long label_id;
    public Long user_vintage_id;

    public QuickCompare() {
    }

    /**
     * Creates a row with only its id, leaving both links null until they are set.
     */
    public QuickCompare(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public Long getLabel_id() {
        return label_id;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public LabelScan getLabelScan() {
        return label_id == null ? null : DaoSession.getLabelScanDao().load(label_id);
    }

    public UserVintage getUserVintage() {
        return user_vintage_id == null ? null : DaoSession.getUserVintageDao().load(user_vintage_id);
    }

    /**
     * Stores the user vintage's local_id, so getUserVintage passes that local_id to load as its
     * key. Passing null clears the link.
     */
    public void setUserVintage(UserVintage userVintage) {
        user_vintage_id = userVintage == null ? null : userVintage.local_id;
    }
}
