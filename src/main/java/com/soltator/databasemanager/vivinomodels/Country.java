/*
 * Holds a country row with a code, a name and a region count. Its identity depends on its id
 * alone.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class Country extends Entity {

    public Long id;
    public String code;
    public String name;
    public Integer regions_count;

    public Long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Integer getRegions_count() {
        return regions_count;
    }

    // One country per id, however often it is read
    @Override
    public boolean equals(Object other) {
        // Two countries whose ids are both null count as equal. An instance of any Country
        // subclass with the same id also matches.
        return other instanceof Country && java.util.Objects.equals(id, ((Country) other).id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing the id alone. A null id hashes to 0, so every country
        // without an id lands in the same bucket.
        return java.util.Objects.hashCode(id);
    }
}
