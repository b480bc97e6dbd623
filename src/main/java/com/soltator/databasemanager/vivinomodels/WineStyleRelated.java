/*
 * Row pairing a style with a related style by id. The two-argument constructor leaves id null,
 * unlike the WineStyleFacts and WineryReview constructors, which take an id.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class WineStyleRelated extends Entity {

    public Long id;
    public Long style_id;
    public Long related_style_id;

    public WineStyleRelated() {
    }

    public WineStyleRelated(Long style_id, Long related_style_id) {
        this.style_id = style_id;
        this.related_style_id = related_style_id;
    }

    public Long getId() {
        return id;
    }
}
