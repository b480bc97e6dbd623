/*
 * Persisted record that pairs its own id with a like_id key, both read through getters.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class UserContext extends Entity {

    public Long id;
    public Long like_id;

    public Long getId() {
        return id;
    }

    public Long getLike_id() {
        return like_id;
    }
}
