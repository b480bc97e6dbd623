package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class Country extends Entity {

    public Long id;
    public String code;
    public String name;
    public Integer regions_count;

    public Long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Integer getRegions_count() {
        return regions_count;
    }
}
