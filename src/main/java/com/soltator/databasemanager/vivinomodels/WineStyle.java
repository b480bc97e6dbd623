package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class WineStyle extends Entity {

    public Long id;
    public String name;
    public String seo_name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSeo_name() {
        return seo_name;
    }
}
