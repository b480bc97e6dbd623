/*
 * Holds a grape's id and name. Both fields are public and also readable through getters.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class Grape extends Entity {

    public Long id;
    public String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
