package com.soltator.databasemanager.vivinomodels;

public class Volume {

    public Integer id;
    public String name;
    public String short_name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShort_name() {
        return short_name;
    }
}
