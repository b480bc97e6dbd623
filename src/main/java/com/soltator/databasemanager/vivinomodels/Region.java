/*
 * Persisted region record with a name, a country, an optional parent region key, a sub-region
 * count and a description; there are getters for every field except country and parent_id.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class Region extends Entity {

    public Long id;
    public String name;
    public String country;
    /**
     * Holds the key of another region as a plain id, and this class has no method that loads it.
     */
    public Long parent_id;
    public Integer sub_regions_count;
    public String description;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Integer getSub_regions_count() {
        return sub_regions_count;
    }
}
