/*
 * Joins a grape to a wine style by id and carries a nullable typically flag. The full constructor
 * takes id, the flag, grapeId and wineStyleId in that order.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class GrapeToWineStyle extends Entity {

    public Long id;
    public Boolean typically;
    public Long grapeId;
    public Long wineStyleId;

    public GrapeToWineStyle() {
    }

    public GrapeToWineStyle(Long id, Boolean typically, Long grapeId, Long wineStyleId) {
        this.id = id;
        this.typically = typically;
        this.grapeId = grapeId;
        this.wineStyleId = wineStyleId;
    }

    public Long getId() {
        return id;
    }
}
