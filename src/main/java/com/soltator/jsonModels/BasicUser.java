/*
 * Minimal user record: id, alias, image, relationship and statistics records, and visibility.
 * WebSocketSearchResponse returns lists of these.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;

public class BasicUser {
    public Long id;
    public String alias;
    public WineImage image;
    public UserRelationship userRelationship;
    public UserStatistics userStatistics;
    public UserVisibility visibility;
}
