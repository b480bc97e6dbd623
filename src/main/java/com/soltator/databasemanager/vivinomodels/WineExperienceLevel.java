/*
 * Row with an id and an Integer ratings-count threshold, which has a setter but no getter.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class WineExperienceLevel extends Entity {

    public Long id;
    public Integer thresholds_ratings_count;

    public Long getId() {
        return id;
    }

    public void setThresholds_ratings_count(Integer thresholds_ratings_count) {
        this.thresholds_ratings_count = thresholds_ratings_count;
    }
}
