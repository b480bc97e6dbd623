/*
 * Holds an Integer match percentage and a status string for one id. The full constructor sets all
 * three fields, but only id has a getter.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class MatchPercentage extends Entity {

    public Long id;
    public Integer matchPercentage;
    public String status;

    public MatchPercentage() {
    }

    public MatchPercentage(Long id, Integer matchPercentage, String status) {
        this.id = id;
        this.matchPercentage = matchPercentage;
        this.status = status;
    }

    public Long getId() {
        return id;
    }
}
