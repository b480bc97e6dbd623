/*
 * Review reply adding an ActivityItemBase and a UserBackend to Review.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.jsonModels.ActivityItemBase;

public class ReviewBackend extends Review {
    public ActivityItemBase activity;
    public UserBackend user;
}
