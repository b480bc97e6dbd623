/*
 * Plain holder of an id, a name and a short name, with getters only and no Entity base class.
 */
package com.soltator.databasemanager.vivinomodels;

public class Volume {

    public Long id;
    public String name;
    public String short_name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShort_name() {
        return short_name;
    }
}
