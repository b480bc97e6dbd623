/*
 * Row holding one text fact tied to a style, keyed by id and pointing to the style by style_id.
 * The full constructor sets all three fields.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class WineStyleFacts extends Entity {

    public Long id;
    public Long style_id;
    public String fact;

    public WineStyleFacts() {
    }

    public WineStyleFacts(Long id, Long style_id, String fact) {
        this.id = id;
        this.style_id = style_id;
        this.fact = fact;
    }

    public Long getId() {
        return id;
    }
}
