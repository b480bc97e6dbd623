/*
 * Orders activity items by occurred_at in reverse natural order, so larger values come first; any
 * argument that is not an ActivityItem fails the cast.
 */
package app.content;

import com.soltator.jsonModels.ActivityItem;

import java.util.Comparator;

public class ActivityItemComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        ActivityItem activityOne = (ActivityItem) o1;
        ActivityItem activityTwo = (ActivityItem) o2;
        return activityTwo.occurred_at.compareTo(activityOne.occurred_at);
    }
}
