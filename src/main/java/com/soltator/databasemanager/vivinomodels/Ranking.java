/*
 * Persisted entity that holds only its Long key, read through getId.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class Ranking extends Entity {

    public Long id;

    public Long getId() {
        return id;
    }
}
