package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class ViewToActivity extends Entity {

    public Long id;
    public Long activityId;
    public Integer view;

    public Long getId() {
        return id;
    }
}
