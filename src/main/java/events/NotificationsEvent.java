/*
 * Event carrying a list of Notification objects; the list is held, not copied.
 */
package events;

import com.soltator.jsonModels.Notification;

import java.util.List;

public class NotificationsEvent {
    public final List<Notification> notifications;

    public NotificationsEvent(List<Notification> notifications) {
        this.notifications = notifications;
    }
}
