/*
 * Holds an adventure as a serializable plain object rather than an Entity: a name, images, a type,
 * completed progress, its challenges and linked style ids. The nested Image also implements
 * Serializable. Adventure holds an Image as a field, so serializing an Adventure would fail at
 * runtime without it.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

public class Adventure implements Serializable {

    public Long id;
    public String name;
    public Image image;
    public Type type;
    public Integer completedProgress;
    public java.util.List<com.soltator.databasemanager.othermodels.Challenge> challenges;
    public java.util.List<Long> styleIds;

    // A tag shows as its name
    @Override
    public String toString() {
        return name;
    }

    public static class Image implements Serializable {
        public String card;
        public String badge;
    }

    public enum Type {
        PREVIEW
    }

    public enum ItemType {
        EXPLORE, ONE_VINTAGE, TOP_LIST_BAND, EXPLORE_BAND, BANNER_GRID, SLIDESHOW, FOOTER_CHALLENGE_INFO
    }
}
