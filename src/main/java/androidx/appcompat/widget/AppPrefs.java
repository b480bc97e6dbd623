/*
 * Stores one boolean under key in the private "wine_list" preferences file; apply writes it
 * asynchronously.
 */
package androidx.appcompat.widget;

import android.content.Context;

/**
 * The app's own preference helper.
 */
public final class AppPrefs {
    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("wine_list", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
