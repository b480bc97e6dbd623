/*
 * Fields shared by activity entries: ids, occurrence time, statistics and user context.
 * ActivityItem extends it, and GroupedActivities holds one as its story.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.UserContext;
import java.util.Date;

public class ActivityItemBase {
    public Long id;
    public Long object_id;
    public Date occurred_at;
    public ActivityStatistics statistics;
    public UserContext user_context;
}
