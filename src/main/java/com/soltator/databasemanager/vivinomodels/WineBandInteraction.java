package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class WineBandInteraction extends Entity {

    public Long id;
    public Float weight;

    public Long getId() {
        return id;
    }

    public Float getWeight() {
        return weight;
    }
}
