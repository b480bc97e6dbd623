/*
 * Persisted cellar history entry with a count, a creation time, a CellarHistoryType and a
 * local_cellar_id key. Every field except local_cellar_id has a read-only getter.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;
import com.soltator.databasemanager.othermodels.CellarHistoryType;

import java.util.Date;

public class UserCellar extends Entity {

    public Long id;
    public Long local_cellar_id;
    public Integer count;
    public Date created_at;
    public CellarHistoryType type;

    public Long getId() {
        return id;
    }

    public Integer getCount() {
        return count;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public CellarHistoryType getType() {
        return type;
    }
}
