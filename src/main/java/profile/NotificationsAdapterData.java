package profile;

import com.soltator.databasemanager.vivinomodels.UserNotification;

import java.util.ArrayList;
import java.util.List;

// The notification groups shown, each a list of notifications; changes go to changeListener
public class NotificationsAdapterData {
    public final List<List<UserNotification>> items = new ArrayList<>();
    public Listener changeListener = new Listener();

    // Puts the updated copies in place of the notifications with the same id
    public void updateNotifications(List<UserNotification> updated) {
        for (int i = 0; i < items.size(); i++) {
            List<UserNotification> group = items.get(i);
            for (int j = 0; j < group.size(); j++) {
                for (UserNotification notification : updated) {
                    if (notification.getId().equals(group.get(j).getId())) {
                        group.set(j, notification);
                    }
                }
            }
        }
        changeListener.onChanged(this);
    }

    public static class Listener {

        public void onItemRangeInserted(NotificationsAdapterData data, int start, int count) {
        }

        public void onChanged(NotificationsAdapterData data) {
        }
    }
}
