package androidx.appcompat.widget;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's own preference helper.
 */
public final class d_2 {
    public static void b(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
