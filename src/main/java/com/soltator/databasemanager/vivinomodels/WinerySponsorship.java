/*
 * Sponsorship row for a winery, holding an image reference, a language, and extract and content
 * text. The six-argument constructor fills every field in declaration order, and the empty one
 * leaves all of them null.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class WinerySponsorship extends Entity {

    public Long id;
    public Long wineryId;
    public String image;
    public String language;
    public String extract;
    public String content;

    public WinerySponsorship() {
    }

    public WinerySponsorship(Long id, Long wineryId, String image, String language, String extract, String content) {
        this.id = id;
        this.wineryId = wineryId;
        this.image = image;
        this.language = language;
        this.extract = extract;
        this.content = content;
    }

    public Long getId() {
        return id;
    }
}
