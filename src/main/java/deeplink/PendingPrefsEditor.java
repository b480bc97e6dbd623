package deeplink;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps deep link values in preferences until the deep link store is ready to take them.
 */
public class PendingPrefsEditor {
    public final SharedPreferences prefs;

    public PendingPrefsEditor(Context context) {
        this.prefs = context.getSharedPreferences("pending_deeplink", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
