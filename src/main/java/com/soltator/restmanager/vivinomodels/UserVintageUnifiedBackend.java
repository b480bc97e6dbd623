/*
 * Holds ids, a String activityId, a label id, an image, a Review and a VintageBackend; getId
 * returns the Long id as is.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Review;

public class UserVintageUnifiedBackend {
    public Long id;
    public String activityId;
    public Long label_id;
    public WineImageBackend image;
    public Review review;
    public VintageBackend vintage;

    public Long getId() {
        return id;
    }
}
