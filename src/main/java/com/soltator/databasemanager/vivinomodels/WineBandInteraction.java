/*
 * Row pairing an id with a Float weight and a MarketCardType view type, all read through getters
 * only.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

import feed.MarketCardType;

public class WineBandInteraction extends Entity {

    public Long id;
    public Float weight;
    public MarketCardType viewType;

    public MarketCardType getViewType() {
        return viewType;
    }

    public Long getId() {
        return id;
    }

    public Float getWeight() {
        return weight;
    }
}
