/*
 * Top list reply adding an author, an image and TopListItem entries to TopList; items may be null.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.jsonModels.TopListItem;

import java.util.List;

public class TopListBackend extends TopList {
    public UserBackend author;
    public WineImageBackend image;
    public List<TopListItem> items;
}
