/*
 * Holds a notification id and its creation date; only the id has a getter.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

import java.util.Date;

public class Notification extends Entity {

    public Long id;
    public Date created;

    public Long getId() {
        return id;
    }
}
