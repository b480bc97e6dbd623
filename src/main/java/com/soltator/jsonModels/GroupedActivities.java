/*
 * A story entry with the activity items grouped under it.
 */
package com.soltator.jsonModels;

import java.util.List;

public class GroupedActivities {
    public List<ActivityItem> activityItems;
    public ActivityItemBase story;
}
