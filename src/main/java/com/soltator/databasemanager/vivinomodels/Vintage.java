/*
 * Vintage row keyed by id that points at a wine and an image by id and holds a nested Statistics
 * value. getLocal_wine and getWineImage load the referenced rows through DaoSession on each call
 * and return null when the id is null.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.Entity;

import app.database.DaoSession;

public class Vintage extends Entity {

    public Long id;
    public Long wine_id;
    public String year;
    public Long image_id;
    public Vintage.Statistics local_statistics;

    public Long getId() {
        return id;
    }

    public Long getWine_id() {
        return wine_id;
    }

    public String getYear() {
        return year;
    }

    public Vintage.Statistics getLocal_statistics() {
        return local_statistics;
    }

    public Wine getLocal_wine() {
        return wine_id == null ? null : DaoSession.getWineDao().load(wine_id);
    }

    /**
     * Looks up the PriceAvailability stored under this vintage's own id, so the two rows share one
     * key.
     */
    public PriceAvailability getPriceAvailability() {
        return DaoSession.getPriceAvailabilityDao().load(id);
    }

    public WineImage getWineImage() {
        return image_id == null ? null : DaoSession.getWineImageDao().load(image_id);
    }

    public static class Statistics implements java.io.Serializable {

        public Integer ratings_count;
        public Float ratings_average;

        public Integer getRatings_count() {
            return ratings_count;
        }

        public Float getRatings_average() {
            return ratings_average;
        }
    }
}
