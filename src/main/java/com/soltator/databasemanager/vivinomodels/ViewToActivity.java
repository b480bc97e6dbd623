package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class ViewToActivity extends Entity {

    // The screen whose list shows the activity; stored as its number in view
    public enum ViewType {
        FEED;

        public int number() {
            return ordinal();
        }
    }

    public Long id;
    public Long activityId;
    public Integer view;

    public Long getId() {
        return id;
    }
}
