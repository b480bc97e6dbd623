/*
 * Holds a rating count, an average rating and a status, all as nullable fields.
 */
package com.soltator.databasemanager.othermodels;

import com.soltator.databasemanager.vivinomodels.StatisticsStatus;

public class Statistics {

    public Integer ratingsCount;
    public Float ratingsAverage;
    public StatisticsStatus status;
}
