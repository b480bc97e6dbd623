/*
 * Joins one grape to one region by id. The full constructor takes the row's own id, then grapeId,
 * then regionId.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class GrapeToRegion extends Entity {

    public Long id;
    public Long grapeId;
    public Long regionId;

    public GrapeToRegion() {
    }

    public GrapeToRegion(Long id, Long grapeId, Long regionId) {
        this.id = id;
        this.grapeId = grapeId;
        this.regionId = regionId;
    }

    public Long getId() {
        return id;
    }
}
