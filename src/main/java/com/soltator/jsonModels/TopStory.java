/*
 * A top story's object type and the activity items it holds.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import java.util.List;

public class TopStory {
    public List<ActivityItem> activityItems;
    public ActivityObjectType type;
}
