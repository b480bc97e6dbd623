package content;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;

import java.util.HashSet;
import java.util.Set;

public final class AlertsNotificationDBLoader {

    // Remembers that the user has opened the top list, so it is no longer shown as new.
    public static void markAsSeen(int topListId) {
        SharedPreferences prefs = CoreApplication.instance.getPreferences();
        Set<String> seen = new HashSet<>(prefs.getStringSet("seen_top_lists", new HashSet<>()));
        seen.add(String.valueOf(topListId));
        prefs.edit().putStringSet("seen_top_lists", seen).apply();
    }
}
