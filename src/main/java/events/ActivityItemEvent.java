/*
 * An event carrying one activity item, fixed at construction.
 */
package events;

import com.soltator.jsonModels.ActivityItem;

public class ActivityItemEvent {
    public final ActivityItem item;

    public ActivityItemEvent(ActivityItem item) {
        this.item = item;
    }
}
