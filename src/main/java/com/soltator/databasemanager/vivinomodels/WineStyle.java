/*
 * Wine style row with a name, an SEO name, a region id and a background image id, where the two
 * ids can be set after construction. The background image id is a String while region_id is a
 * Long.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class WineStyle extends Entity {

    public Long id;
    public String name;
    public String seo_name;
    public Long region_id;
    public String background_image_id;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setRegion_id(Long region_id) {
        this.region_id = region_id;
    }

    public void setBackground_image_id(String background_image_id) {
        this.background_image_id = background_image_id;
    }
}
