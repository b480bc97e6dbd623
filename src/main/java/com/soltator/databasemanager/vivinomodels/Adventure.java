package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

public class Adventure implements Serializable {

    public Long id;
    public Type type;
    public Integer completedProgress;

    public enum Type {
        PREVIEW
    }

    public enum ItemType {
        EXPLORE, ONE_VINTAGE, TOP_LIST_BAND, EXPLORE_BAND, BANNER_GRID, SLIDESHOW, FOOTER_CHALLENGE_INFO
    }
}
