/*
 * Persisted ordering record for a MarketCardType that stores an interaction date and a Float
 * weight. Only the date and the weight have setters, so callers change those two values after
 * loading while id and type are only read.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

import feed.MarketCardType;

import java.util.Date;

public class SmartOrder extends Entity {

    public Long id;
    public Date interactionDate;
    public Float weight;
    public MarketCardType type;

    public MarketCardType getType() {
        return type;
    }

    public Long getId() {
        return id;
    }

    public Date getInteractionDate() {
        return interactionDate;
    }

    public void setInteractionDate(Date interactionDate) {
        this.interactionDate = interactionDate;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }
}
