/*
 * Row placing a vintage at a rank within a top list, with each link held by id.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class VintageTopListRanking extends Entity {

    public Long id;
    public Long topListId;
    public Long vintage_id;
    public Integer rank;

    public Long getId() {
        return id;
    }
}
