/*
 * Holds whether a notification was read, as a nullable Boolean.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class NotificationStatus extends Entity {

    public Long id;
    public Boolean read;

    public Long getId() {
        return id;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    /**
     * Java chooses this overload for true or false literals and boxes the value; only the Boolean
     * overload accepts null.
     */
    public void setRead(boolean read) {
        this.read = read;
    }
}
