/*
 * Row linking a review to a vintage by their ids, under its own id. The three-argument constructor
 * sets all of them in that order.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

public class WineryReview extends Entity {

    public Long id;
    public Long reviewId;
    public Long vintageId;

    public WineryReview() {
    }

    public WineryReview(Long id, Long reviewId, Long vintageId) {
        this.id = id;
        this.reviewId = reviewId;
        this.vintageId = vintageId;
    }

    public Long getId() {
        return id;
    }
}
