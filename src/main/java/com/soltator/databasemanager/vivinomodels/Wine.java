/*
 * Wine row keyed by id, with a name, a non-vintage flag and the ids of its style and winery. Only
 * winery_id can be changed through a setter.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class Wine extends Entity {

    public Long id;
    public String name;
    /**
     * Boolean, so null means not known rather than false.
     */
    public Boolean non_vintage;
    public Long style_id;
    public Long winery_id;

    public Long getId() {
        return id;
    }

    // A wine is stored under its id, which is also its local key
    public Long getLocal_id() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getNon_vintage() {
        return non_vintage;
    }

    public Long getStyle_id() {
        return style_id;
    }

    public Long getWinery_id() {
        return winery_id;
    }

    public void setWinery_id(Long winery_id) {
        this.winery_id = winery_id;
    }
}
