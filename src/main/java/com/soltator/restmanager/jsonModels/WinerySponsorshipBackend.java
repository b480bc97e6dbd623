/*
 * Reply of getWinerySponsorship: ids, an image, a language tag, extract text and content text.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.WineImageBackend;

public class WinerySponsorshipBackend {
    public Long id;
    public Long wineryId;
    public WineImageBackend image;
    public String language;
    public String extract;
    public String content;
}
